package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in (stubs/) for the player library's controller: an overlay that the VideoView tells of
 * the playback progress, handed on to the progress listener.
 */
public class StandardVideoController extends FrameLayout {
    /** Progress listener: duration and position in milliseconds. */
    public interface OnProgressListener {
        void onProgress(int duration, int position);
    }

    private OnProgressListener progressListener;

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    public void setProgress(int duration, int position) {
        if (progressListener != null) {
            progressListener.onProgress(duration, position);
        }
    }
}

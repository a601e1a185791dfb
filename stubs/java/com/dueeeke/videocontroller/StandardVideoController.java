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
    public interface a_2 {
        void a(int duration, int position);
    }

    private a_2 progressListener;

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnProgressListener(a_2 listener) {
        this.progressListener = listener;
    }

    public void setProgress(int duration, int position) {
        if (progressListener != null) {
            progressListener.a(duration, position);
        }
    }
}

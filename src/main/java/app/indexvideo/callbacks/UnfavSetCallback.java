/*
 * Handles the reply to a remove-favourite request. Success stores "0" as the player's favourite
 * state and refreshes the icon. Failure is only logged, so the previous state and icon remain.
 */
package app.indexvideo.callbacks;

import android.content.Context;
import android.util.Log;

import com.sd.huolient.indexvideo.IndexVideoPlayerActivity;

import app.network.ResponseObserver;

/**
 * 设置取消收藏回调
 */
public class UnfavSetCallback extends ResponseObserver<Object> {
    public final IndexVideoPlayerActivity activity;

    public UnfavSetCallback(IndexVideoPlayerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * The reply body is not read; any success counts.
     */
    @Override
    public void onSuccess(Object obj) {
        //取消收藏成功
        IndexVideoPlayerActivity.setCollectState(activity, "0");
        IndexVideoPlayerActivity.refreshCollectIcon(activity);
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
    }
}

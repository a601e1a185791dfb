/*
 * Handles the reply to a mark-as-favourite request. Success stores "1" as the player's favourite
 * state and refreshes the icon. Failure is only logged, so state and icon are left unchanged.
 */
package app.indexvideo.callbacks;

import android.content.Context;
import android.util.Log;

import com.sd.huolient.indexvideo.IndexVideoPlayerActivity;

import app.network.ResponseObserver;

/**
 * 设置收藏回调
 */
public class FavSetCallback extends ResponseObserver<Object> {
    public final IndexVideoPlayerActivity activity;

    public FavSetCallback(IndexVideoPlayerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * The reply body is never read; any success counts. UnfavSetCallback mirrors this and stores
     * "0".
     */
    @Override
    public void onSuccess(Object obj) {
        //收藏成功
        IndexVideoPlayerActivity.setCollectState(activity, "1");
        IndexVideoPlayerActivity.refreshCollectIcon(activity);
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
    }
}

/*
 * Network observer for a video's info request. On success it copies the favourite flag and share
 * URL into the player activity and then refreshes the favourite icon. On failure it only logs, so
 * both stored values stay as they were.
 */
package app.indexvideo.callbacks;

import android.content.Context;
import android.util.Log;

import com.sd.huolient.beans.IndexVideoInfoBean;
import com.sd.huolient.indexvideo.IndexVideoPlayerActivity;

import app.network.ResponseObserver;

/**
 * 获取视频信息回调
 */
public class FavInfoCallback extends ResponseObserver<IndexVideoInfoBean> {
    public final IndexVideoPlayerActivity activity;

    public FavInfoCallback(IndexVideoPlayerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * The flag is stored as the raw string from the bean; FavSetCallback and UnfavSetCallback
     * later overwrite it with "1" or "0".
     */
    @Override
    public void onSuccess(IndexVideoInfoBean obj) {
        //收藏信息保存
        IndexVideoPlayerActivity.setCollectState(activity, obj.getIs_fav());
        //获取分享链接
        IndexVideoPlayerActivity.setShareUrl(activity, obj.getShare_url());
        IndexVideoPlayerActivity.refreshCollectIcon(activity);
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
    }
}

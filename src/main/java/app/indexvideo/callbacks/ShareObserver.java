/*
 * Finishes a share once a string arrives. Each emitted value goes to ShareHelper.share with the
 * fixed content and the target's package, activity and name. Any error shows a failure toast
 * instead.
 */
package app.indexvideo.callbacks;

import com.sd.huolient.indexvideo.IndexVideoPlayerActivity;

import app.share.ShareHelper;
import app.main.core.share.ShareTarget;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 分享结果监听
 */
public class ShareObserver implements Observer<String> {
    public final IndexVideoPlayerActivity activity;
    public final String content;
    public final ShareTarget item;

    public ShareObserver(IndexVideoPlayerActivity activity, String content, ShareTarget item) {
        this.activity = activity;
        this.content = content;
        this.item = item;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(String s) {
        // Runs once per emitted value, so a source that emits twice shares twice.
        ShareHelper.share(activity, s, content, item.getPackageName(), item.getActivityName(), item.getName());
    }

    @Override
    public void onError(Throwable e) {
        activity.showToast("分享失败");
    }

    @Override
    public void onComplete() {

    }
}

/*
 * Applies one page of the index video list to a fragment's adapter. With refresh set, the page
 * replaces the rows and StopIndexRefreshTask is posted to end the header animation. Otherwise the
 * page is appended after the loaded rows. The page size then decides whether the adapter may ask
 * for more.
 */
package app.indexvideo.callbacks;

import android.content.Context;
import android.util.Log;

import com.sd.huolient.beans.BaseListBean;
import com.sd.huolient.beans.IndexVideoListItemBean;
import com.sd.huolient.indexvideo.BaseIndexVideoListFragment;

import app.main.core.account.UserUtils;
import app.network.ResponseObserver;

/**
 * 短视频列表回调
 */
public class IndexVideoListCallback extends ResponseObserver<BaseListBean<IndexVideoListItemBean>> {
    public final BaseIndexVideoListFragment fragment;
    /**
     * Set by the caller for each request: true replaces the list, false appends to it.
     */
    public final boolean refresh;

    public IndexVideoListCallback(BaseIndexVideoListFragment fragment,
                                  Context context,
                                  boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<IndexVideoListItemBean> obj) {
        if (refresh) {
            // Clearing and notifying first means no old row survives; the page then becomes the
            // whole list.
            fragment.adapter.getData().clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.adapter.getData().addAll(obj.getList());
            fragment.adapter.notifyDataSetChanged();
            // Posted on the refresh view, so the stop runs 500 ms after the new rows have been
            // notified.
            fragment.shootRefreshView.postDelayed(new StopIndexRefreshTask(this), 500);
        } else {
            fragment.adapter.addData(obj.getList());
        }
        // A page of exactly 30 takes loadMoreComplete(); any other count, even empty, loadMoreEnd(false).
        if (obj.getList().size() == UserUtils.PAGE_SIZE) fragment.adapter.loadMoreComplete();
        else fragment.adapter.loadMoreEnd(false);
    }

    /**
     * On failure the animation stops after 500 in either mode, then loadMoreFail() runs.
     */
    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
        //停止刷新动画
        fragment.shootRefreshView.postDelayed(new StopIndexRefreshRetryTask(this), 500);

        // Runs at once, before the delayed stop task fires.
        fragment.adapter.loadMoreFail();
    }
}

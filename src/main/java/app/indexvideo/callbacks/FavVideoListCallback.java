/*
 * Applies one page of the favourites list to the fragment's adapter. A refresh replaces all rows
 * with the page and posts StopFavRefreshTask to end the pull animation; a load-more call appends
 * the page instead. In both modes the page size then sets the adapter's load-more state. The
 * refresh flag is fixed at construction, so every request needs its own callback.
 */
package app.indexvideo.callbacks;

import android.content.Context;
import android.util.Log;

import com.sd.huolient.beans.BaseListBean;
import com.sd.huolient.beans.YouMoreListItemBean;
import com.sd.huolient.indexvideo.IndexVideoFavFragment;

import app.main.core.account.UserUtils;
import app.network.ResponseObserver;

/**
 * 收藏列表回调
 */
public class FavVideoListCallback extends ResponseObserver<BaseListBean<YouMoreListItemBean>> {
    public final IndexVideoFavFragment fragment;
    /**
     * True for a pull-to-refresh request, false for a load-more page.
     */
    public final boolean refresh;

    public FavVideoListCallback(IndexVideoFavFragment fragment,
                                Context context,
                                boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<YouMoreListItemBean> obj) {
        if (refresh) {
            // The backing list is cleared and notified before the page is added, so after a
            // refresh only the new page is shown.
            fragment.adapter.getData().clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.adapter.getData().addAll(obj.getList());
            fragment.adapter.notifyDataSetChanged();
            // Posted through the refresh view, so the header keeps animating for 500 ms after the
            // new rows are notified.
            fragment.shootRefreshView.postDelayed(new StopFavRefreshTask(this), 500);
        } else {
            // addData appends after the rows already loaded, so earlier pages stay in place.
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
        fragment.shootRefreshView.postDelayed(new StopFavRefreshRetryTask(this), 500);

        fragment.adapter.loadMoreFail();
    }
}

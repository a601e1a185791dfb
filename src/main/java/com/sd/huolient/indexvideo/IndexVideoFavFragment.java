/*
 * Lists the user's favourite videos, reusing the base fragment's grid, pull-to-refresh and
 * scrolling while swapping in its own adapter, listeners and request. Paging is numbered rather
 * than cursor based: loadData asks the favourites endpoint, for the current user id, for a page
 * number worked out from the items already loaded. The result goes to a favourites callback that
 * is told whether the request was a refresh.
 */
package com.sd.huolient.indexvideo;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.huolient.R;
import com.sd.huolient.beans.YouMoreListItemBean;

import app.main.core.anim.ItemAnimation;
import app.indexvideo.callbacks.FavLoadMoreListener;
import app.indexvideo.callbacks.FavItemClickListener;
import app.indexvideo.callbacks.FavVideoListCallback;
import app.main.core.account.UserUtils;
import app.main.core.api.VideoApi;
import app.main.core.util.AppUtils;

import java.util.List;

public class IndexVideoFavFragment extends BaseIndexVideoListFragment {
    /**
     * Inner adapter for favourite beans, with the same layout and fields as IndexVideoListAdapter,
     * except that the cover key comes from getVideo_id.
     */
    public class IndexVideoListFavAdapter extends BaseQuickAdapter<YouMoreListItemBean, BaseViewHolder> {

        public IndexVideoListFavAdapter(Context context, List<YouMoreListItemBean> data, int layoutId) {
            super(layoutId, data);
            // The load animation plays only on an item's first appearance, and load-more fires
            // once six items remain before the end.
            isFirstOnly(true);
            setPreLoadNumber(6);
        }

        // 初始化条目数据
        @Override
        public void convert(BaseViewHolder helper, YouMoreListItemBean item) {
            ImageView imageView = helper.getView(R.id.pic);
            TextView downloadName = helper.getView(R.id.download_name);
            TextView downloadTimestamp = helper.getView(R.id.download_timestamp);
            AppUtils.loadCover(mContext, item.getPic(), AppUtils.getCoverKey(mContext, item.getVideo_id()), imageView);
            downloadName.setText(AppUtils.formatTitle(item.getTitle()));
            downloadTimestamp.setText(item.getLength());
        }
    }

    @Override
    public void loadData(boolean isRefresh) {
        if (adapter == null) {
            return;
        }

        if (isRefresh) {
            adapter.loadMoreComplete();
        }

        // Pages start at 1, so a refresh always asks for "1". Otherwise the next page follows the
        // count from getPageCount: if it returns 2, "3" is requested.
        String page = isRefresh ? "1" : "" + (UserUtils.getPageCount(adapter.getData()) + 1);
        VideoApi.getFavList(getAttachedContext(), UserUtils.getUserId(getAttachedContext()), page, "" + UserUtils.PAGE_SIZE, new FavVideoListCallback(this, getAttachedContext(), isRefresh));
    }

    @Override
    public String getApiName() {
        // Required by the base class, although the overriding loadData never reads it.
        return "getList";
    }

    @Override
    public void initAdapter() {
        // Replaces the base adapter, so the base loadData and its cast are not used for this list.
        adapter = new IndexVideoListFavAdapter(getContext(), null, R.layout.layout_downloaded_list_item_old);
        adapter.openLoadAnimation(new ItemAnimation());
        adapter.setOnLoadMoreListener(new FavLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new FavItemClickListener(this));
    }
}

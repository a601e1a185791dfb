/*
 * Hands the adapter's load-more request to the favourites fragment's loadInitialData. The listener
 * keeps no paging state, so the fragment decides which page comes next.
 */
package app.indexvideo.callbacks;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.huolient.indexvideo.IndexVideoFavFragment;

/**
 * 收藏的视频列表加载更多监听器
 */
public class FavLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final IndexVideoFavFragment fragment;

    public FavLoadMoreListener(IndexVideoFavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadInitialData();
    }
}

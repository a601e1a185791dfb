/*
 * Hands the adapter's load-more request to the index video fragment's loadInitialData. Paging
 * state lives in the fragment, not in this listener.
 */
package app.indexvideo.callbacks;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.huolient.indexvideo.BaseIndexVideoListFragment;

/**
 * 短视频加载更多监听
 */
public class IndexLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final BaseIndexVideoListFragment fragment;

    public IndexLoadMoreListener(BaseIndexVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadInitialData();
    }
}

/*
 * Drives the pull-to-refresh header of an index video list. A completed pull starts the header
 * animation and a refresh load, and each drag step converts the pull distance into header
 * progress.
 */
package app.indexvideo.callbacks;

import com.sd.huolient.R;
import com.sd.huolient.base.SuperSwipeRefreshLayout;
import com.sd.huolient.indexvideo.BaseIndexVideoListFragment;

/**
 * 短视频下拉刷新监听器
 */
public class IndexRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    public final BaseIndexVideoListFragment fragment;

    public IndexRefreshListener(BaseIndexVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        //显示出刷新头
        fragment.shootRefreshView.refreshing();
        fragment.loadData(true);
    }

    @Override
    public void onPullDistance(int distance) {
        //头部的转换
        float scale = distance / (fragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height) * 1f);
        // The raw ratio is shifted by headerRatio and scaled by 1/0.7. A drag equal to the header
        // height gives 1, which becomes (1 - headerRatio) / 0.7. Short drags can go below zero and
        // are passed on unclamped.
        scale -= BaseIndexVideoListFragment.headerRatio;
        scale /= 0.7f;
        fragment.shootRefreshView.pullProgress(0, scale);
    }

    @Override
    public void onRefreshing(boolean isRefreshing) {

    }
}

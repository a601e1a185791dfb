/*
 * Opens the short-video player for a tapped row of an index video list, passing that row's id,
 * source and picture.
 */
package app.indexvideo.callbacks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.huolient.indexvideo.BaseIndexVideoListFragment;
import com.sd.huolient.indexvideo.IndexVideoListAdapter;
import com.sd.huolient.indexvideo.IndexVideoPlayerActivity;

/**
 * 短视频项目点击事件
 */
public class IndexItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final BaseIndexVideoListFragment fragment;

    public IndexItemClickListener(BaseIndexVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The fragment's adapter is cast to IndexVideoListAdapter and read three times at the same
        // position. It must be that type, and the row must still exist when the tap arrives.
        IndexVideoPlayerActivity.start(fragment.getActivity(), ((IndexVideoListAdapter) fragment.adapter).getItem(position).getId(), ((IndexVideoListAdapter) fragment.adapter).getItem(position).getSrc(), ((IndexVideoListAdapter) fragment.adapter).getItem(position).getPic());
    }
}

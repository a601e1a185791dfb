/*
 * Opens a player for a tapped entry in the favourites list. Entries whose type is "0" go to the
 * long-video player with their title, length, channel and favourite flag. Every other entry goes
 * to the short-video player with its id, source and picture.
 */
package app.indexvideo.callbacks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.huolient.beans.YouMoreListItemBean;
import com.sd.huolient.indexvideo.IndexVideoFavFragment;
import com.sd.huolient.indexvideo.IndexVideoPlayerActivity;
import com.sd.huolient.longvideo.LongVideoPlayerActivity;

/**
 * 收藏列表项点击事件
 */
public class FavItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final IndexVideoFavFragment fragment;

    public FavItemClickListener(IndexVideoFavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean comes from the fragment's adapter rather than the adapter argument, so the
        // fragment's adapter must hold the list being shown.
        YouMoreListItemBean bean = (YouMoreListItemBean) fragment.adapter.getItem(position);
        // A null or unknown type fails this check and takes the short-video branch. The flag
        // passed below is true only for the exact string "1".
        if ("0".equals(bean.getType())) {
            LongVideoPlayerActivity.start(fragment.getActivity(),
                    bean.getVideo_id(), 22,
                    "1".equals(bean.getIs_fav()),
                    bean.getTitle(),
                    bean.getLength(),
                    -1,
                    bean.getChannel_id(),
                    bean.getChannel_name());
        } else {
            //处理短视频
            IndexVideoPlayerActivity.start(fragment.getActivity(), bean.getId(), bean.getSrc(), bean.getPic());
        }
    }
}

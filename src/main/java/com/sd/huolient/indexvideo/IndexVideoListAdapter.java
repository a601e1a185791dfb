/*
 * Binds each index video bean to one grid cell, filling a cover image, a formatted title and the
 * length text. Two settings shape list behaviour: the item animation plays only on first
 * appearance, and load-more starts six items before the end.
 */
package com.sd.huolient.indexvideo;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.huolient.R;
import com.sd.huolient.beans.IndexVideoListItemBean;

import app.main.core.util.AppUtils;

import java.util.List;

public class IndexVideoListAdapter extends BaseQuickAdapter<IndexVideoListItemBean, BaseViewHolder> {
    public IndexVideoListAdapter(Context context, List<IndexVideoListItemBean> data, int layoutId) {
        super(layoutId, data);
        isFirstOnly(true);
        setPreLoadNumber(6);
    }

    // 初始化条目数据
    @Override
    public void convert(BaseViewHolder helper, IndexVideoListItemBean item) {
        ImageView imageView = helper.getView(R.id.pic);
        TextView downloadName = helper.getView(R.id.download_name);
        TextView downloadTimestamp = helper.getView(R.id.download_timestamp);
        // The cover key is derived from the item id, so each video's cover is looked up under its
        // own key.
        AppUtils.loadCover(mContext, item.getPic(), AppUtils.getCoverKey(mContext, item.getId()), imageView);
        downloadName.setText(AppUtils.formatTitle(item.getTitle()));
        downloadTimestamp.setText(item.getLength());
    }
}

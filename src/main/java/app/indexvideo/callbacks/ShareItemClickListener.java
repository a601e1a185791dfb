/*
 * Handles a tap on a share target. Each tap requests storage write permission, and only a grant
 * leads to sharing the activity's stored share URL with a fixed background image to the chosen
 * target.
 */
package app.indexvideo.callbacks;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import com.sd.huolient.R;
import com.sd.huolient.indexvideo.IndexVideoPlayerActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.main.core.share.ShareAdapter;
import app.main.core.share.ShareTarget;

import io.reactivex.functions.Consumer;

/**
 * 分享列表点击事件
 */
public class ShareItemClickListener implements AdapterView.OnItemClickListener {
    public final IndexVideoPlayerActivity activity;
    public final ShareAdapter adapter;

    public ShareItemClickListener(IndexVideoPlayerActivity activity, ShareAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareTarget item = adapter.getItem(position);
        // requestEach emits one Permission for each name requested, here one. A denial leaves the
        // tap with no effect.
        new RxPermissions(activity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe((Consumer<Permission>) permission -> {
            if (permission.granted) {
                // The URL is read when the grant arrives, not at tap time, so any value stored in
                // between is used.
                IndexVideoPlayerActivity.shareTo(activity, IndexVideoPlayerActivity.getShareUrl(activity), R.mipmap.share_bg, item);
            }
        });
    }
}

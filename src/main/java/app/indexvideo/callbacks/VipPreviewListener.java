/*
 * Progress hook that limits free viewing of a short video. Once position passes 10000 with no
 * prompt showing, a viewer who is logged out or not a VIP has the video paused. A membership
 * dialog is then shown, and its Back key closes the player through BackKeyListener.
 */
package app.indexvideo.callbacks;

import android.content.Context;

import com.dueeeke.videocontroller.StandardVideoController;
import com.sd.huolient.indexvideo.IndexVideoPlayerActivity;

import app.main.core.account.UserUtils;
import app.utils.CommonUtils;

/**
 * 短视频试看时间监听
 */
public class VipPreviewListener implements StandardVideoController.OnProgressListener {
    public final IndexVideoPlayerActivity activity;

    public VipPreviewListener(IndexVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int duration, int position) {
        // The check is skipped while a dialog is up, so repeated progress ticks neither stack
        // dialogs nor pause again.
        if (IndexVideoPlayerActivity.getDialog(activity) == null
                || !IndexVideoPlayerActivity.getDialog(activity).isShowing()) {
            if (position > 10000) {
                // 0 means logged out, 1 means logged in without VIP, and 2 means VIP. For example,
                // a logged-in non-VIP viewer gets 1, which is below 2 and triggers the prompt with
                // that status.
                int status;
                Context app = activity.getApplicationContext();
                if (!UserUtils.isLoggedIn(app)) { //未登录，提示登录
                    status = 0;
                } else if (!UserUtils.isVip(app)) { //未续费，提示续费
                    status = 1;
                } else {
                    status = 2;
                }

                if (status < 2) {
                    IndexVideoPlayerActivity.getVideoView(activity).pause();
                    //弹框提示开通会员
                    IndexVideoPlayerActivity.setDialog(activity, CommonUtils.showVipDialog(activity, "只有会员才能观看", status));
                    // Passing this listener lets BackKeyListener reach the same activity through
                    // its owner field.
                    IndexVideoPlayerActivity.getDialog(activity).setOnKeyListener(new BackKeyListener(this));
                }
            }
        }
    }
}

/*
 * Plays the single video named by start()'s extras and offers download, sharing, favourite
 * toggling and a playback-speed panel. onCreate wires the player and buttons, then requests the
 * video's details. The activity is passed to each callback, and the static accessors at the end
 * let outside code read and write collectState, shareUrl and dialog, which gate favouriting and
 * sharing until they are set. Viewers who are not VIP get a progress listener on the controller.
 * speedIndex links the speed buttons to the highlighted entry in the panel.
 */
package com.sd.huolient.indexvideo;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.VideoView;
import com.sd.huolient.R;
import com.sd.huolient.globalstatic.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import d.o.a.m;
import app.indexvideo.callbacks.FavSetCallback;
import app.indexvideo.callbacks.UnfavSetCallback;
import app.indexvideo.callbacks.FavInfoCallback;
import app.indexvideo.callbacks.ShareItemClickListener;
import app.indexvideo.callbacks.ShareObserver;
import app.indexvideo.callbacks.QrCodeSubscriber;
import app.indexvideo.callbacks.VipPreviewListener;
import app.main.core.api.VideoApi;
import app.main.core.share.ShareAdapter;
import app.main.core.share.ShareTarget;
import app.main.core.util.ToastUtils;
import app.main.core.util.AppUtils;
import app.main.core.util.DownloadType;
import app.main.core.util.VideoDownloader;
import app.main.core.account.UserUtils;
import app.main.ui.StatusBarUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IndexVideoPlayerActivity extends BaseActivity {
    public Dialog shareDialog;

    public VideoView videoView;

    /**
     * Speed options panel, shown by showSpeedPanel and hidden again by any speed button.
     */
    public View speedLayer;

    public long startTime;

    public String url;

    public String pic;

    public View actionView;

    public String videoId;

    /**
     * Created in the constructor and installed on the controller only for viewers who are not VIP.
     */
    public StandardVideoController.OnProgressListener progressListener;

    public StandardVideoController controller;

    /**
     * Index into the five speeds 0.5, 1.0, 1.25, 1.5 and 2.0, starting at 1 for normal speed.
     */
    public int speedIndex = 1;

    /**
     * Null until set through setCollectState; "1" means favourited, and any other value means not.
     */
    public String collectState;

    public View shareButton;

    public ImageView collectButton;

    /**
     * Stays null until setShareUrl sets it, and showSharePopup does nothing while it is empty.
     */
    public String shareUrl;

    /**
     * Set through setDialog and checked by onResume before playback resumes.
     */
    public Dialog dialog;

    public View homeButton;

    public View downloadButton;

    public IndexVideoPlayerActivity() {
        progressListener = new VipPreviewListener(this);
    }

    /**
     * The "videoId", "url" and "pic" extras are read back in onCreate under the same keys.
     */
    public static void start(Context context, String videoId, String url, String pic) {
        Intent intent = new Intent(context, IndexVideoPlayerActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("url", url);
        intent.putExtra("pic", pic);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        setContentView(R.layout.activity_index_video_player);
        m.j(this).u()
                .n(true)
                .i(Color.WHITE)
                .j();
        StatusBarUtils.init(this);

        speedLayer = findViewById(R.id.speed_layer);

        videoView = findViewById(R.id.player);
        controller = new StandardVideoController(this, null, 0);
        videoView.setVideoController(controller);
        videoView.setBackgroundColor(Color.WHITE);
        videoView.setAutoRotate(true);
        videoView.setLooping(true);
        videoId = intent.getStringExtra("videoId");
        url = intent.getStringExtra("url");
        pic = intent.getStringExtra("pic");
        // Playback headers from AppUtils go with the stream request.
        videoView.setUrl(url, AppUtils.getPlayHeaders(getApplicationContext()));
        videoView.setPlayerFactory(new IjkPlayerFactory(this));
        videoView.start();

        actionView = findViewById(R.id.action);

        downloadButton = findViewById(R.id.player_download);
        downloadButton.setOnClickListener(v -> {
            // A user without VIP is stopped here and nothing is downloaded.
            if (!AppUtils.checkVip(this, "只有会员才能下载视频", 1)) {
                return;
            }
            // Storage write permission is requested on each tap, and the download starts only when
            // it is granted; a denial does nothing.
            new RxPermissions(this)
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(permissionResult -> {
                        if (permissionResult.granted) {
                            new VideoDownloader(this,
                                    url, AppUtils.getFileName(url),
                                    DownloadType.VIDEO).start(0, false);
                        }
                    });
        });

        shareButton = findViewById(R.id.player_share);
        shareButton.setOnClickListener(v -> showSharePopup());

        collectButton = findViewById(R.id.player_collect);
        collectButton.setOnClickListener(v -> toggleCollect());
        // collectState is still null at this point, so the icon starts unhighlighted until
        // refreshCollectIcon is called.
        updateCollectIcon();

        findViewById(R.id.player_share).setOnClickListener(v -> showSharePopup());

        homeButton = findViewById(R.id.player_home);
        // This button opens the speed panel.
        homeButton.setOnClickListener(v -> showSpeedPanel());

        // 查询详情
        requestDetail();

        // preview is 0 when logged out, 1 when logged in without VIP, and 2 for VIP. Only 2 skips
        // the listener, so a logged-in user without VIP gets 1 and the listener is installed.
        int preview = 0;
        if (UserUtils.isLoggedIn(getApplicationContext())) {
            if (UserUtils.isVip(getApplicationContext())) {
                preview = 2;
            } else {
                preview = 1;
            }
        }
        if (preview < 2) {
            controller.setOnProgressListener(progressListener);
        }

        startTime = System.currentTimeMillis();

        // Each speed button sets the player speed, records its index for showSpeedPanel and hides
        // the panel.
        speedLayer.findViewById(R.id.speed_0_5_btn).setOnClickListener(view -> {
            videoView.setSpeed(0.5f);
            speedIndex = 0;
            speedLayer.setVisibility(View.GONE);
        });
        speedLayer.findViewById(R.id.speed_1_0_btn).setOnClickListener(view -> {
            videoView.setSpeed(1.0f);
            speedIndex = 1;
            speedLayer.setVisibility(View.GONE);
        });
        speedLayer.findViewById(R.id.speed_1_25_btn).setOnClickListener(view -> {
            videoView.setSpeed(1.25f);
            speedIndex = 2;
            speedLayer.setVisibility(View.GONE);
        });
        speedLayer.findViewById(R.id.speed_1_5_btn).setOnClickListener(view -> {
            videoView.setSpeed(1.5f);
            speedIndex = 3;
            speedLayer.setVisibility(View.GONE);
        });
        speedLayer.findViewById(R.id.speed_2_0_btn).setOnClickListener(view -> {
            videoView.setSpeed(2.0f);
            speedIndex = 4;
            speedLayer.setVisibility(View.GONE);
        });
    }

    private void requestDetail() {
        // The detail result goes to FavInfoCallback together with this activity.
        VideoApi.getVideoInfo(getApplicationContext(), videoId, new FavInfoCallback(this, getApplicationContext()));
    }

    private void showSharePopup() {
        // Sharing stays unavailable until a share URL has been set.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        // Built once and reused, so the share targets and grid are not rebuilt on later opens.
        if (shareDialog == null) {
            shareDialog = AppUtils.createBottomDialog(this);

            View popupView = LayoutInflater.from(this).inflate(R.layout.popup_share1, null);

            GridView gridView = popupView.findViewById(R.id.share_grid);

            ShareAdapter shareAdapter = new ShareAdapter(this, getShareItems());
            gridView.setAdapter(shareAdapter);
            gridView.setOnItemClickListener(new ShareItemClickListener(this, shareAdapter));

            popupView.findViewById(R.id.cancel).setOnClickListener(v -> shareDialog.dismiss());

            shareDialog.setContentView(popupView);
        }
        shareDialog.show();
    }

    /**
     * Resets all five entries to white text with the image hidden, then highlights the entry for
     * speedIndex in rgb(255, 226, 73) and shows its image. An index outside 0 to 4 leaves nothing
     * highlighted.
     */
    private void showSpeedPanel() {
        speedLayer.setVisibility(View.VISIBLE);
        ((TextView) speedLayer.findViewById(R.id.speed_0_5)).setTextColor(Color.WHITE);
        speedLayer.findViewById(R.id.speed_0_5_img).setVisibility(View.GONE);
        ((TextView) speedLayer.findViewById(R.id.speed_1_0)).setTextColor(Color.WHITE);
        speedLayer.findViewById(R.id.speed_1_0_img).setVisibility(View.GONE);
        ((TextView) speedLayer.findViewById(R.id.speed_1_25)).setTextColor(Color.WHITE);
        speedLayer.findViewById(R.id.speed_1_25_img).setVisibility(View.GONE);
        ((TextView) speedLayer.findViewById(R.id.speed_1_5)).setTextColor(Color.WHITE);
        speedLayer.findViewById(R.id.speed_1_5_img).setVisibility(View.GONE);
        ((TextView) speedLayer.findViewById(R.id.speed_2_0)).setTextColor(Color.WHITE);
        speedLayer.findViewById(R.id.speed_2_0_img).setVisibility(View.GONE);

        switch (speedIndex) {
            case 0: {
                ((TextView) speedLayer.findViewById(R.id.speed_0_5)).setTextColor(Color.rgb(255, 226, 73));
                speedLayer.findViewById(R.id.speed_0_5_img).setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                ((TextView) speedLayer.findViewById(R.id.speed_1_0)).setTextColor(Color.rgb(255, 226, 73));
                speedLayer.findViewById(R.id.speed_1_0_img).setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                ((TextView) speedLayer.findViewById(R.id.speed_1_25)).setTextColor(Color.rgb(255, 226, 73));
                speedLayer.findViewById(R.id.speed_1_25_img).setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                ((TextView) speedLayer.findViewById(R.id.speed_1_5)).setTextColor(Color.rgb(255, 226, 73));
                speedLayer.findViewById(R.id.speed_1_5_img).setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                ((TextView) speedLayer.findViewById(R.id.speed_2_0)).setTextColor(Color.rgb(255, 226, 73));
                speedLayer.findViewById(R.id.speed_2_0_img).setVisibility(View.VISIBLE);
                break;
            }
            default:
        }
    }

    private void toggleCollect() {
        // Before the details arrive the state is empty, so the user gets a loading message and no
        // request is sent.
        if (TextUtils.isEmpty(collectState)) {
            ToastUtils.show("加载中，请稍候！");
            return;
        }

        // Any state other than "1" counts as not favourited and sends an add; "1" sends a remove.
        if (!"1".equals(collectState)) {
            VideoApi.addFav(getApplicationContext(), videoId, new FavSetCallback(this, getApplicationContext()));
        } else {
            VideoApi.removeFav(getApplicationContext(), videoId, new UnfavSetCallback(this, getApplicationContext()));
        }
    }

    private void updateCollectIcon() {
        // Uses the same "1" rule as toggleCollect.
        if (!"1".equals(collectState)) {
            collectButton.setImageResource(R.mipmap.player_collect);
        } else {
            collectButton.setImageResource(R.mipmap.player_collect_highlight);
        }
    }

    @Override
    public void onDestroy() {
        // The player is released before the superclass teardown.
        videoView.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        videoView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no dialog, or one not showing, playback resumes. With a dialog showing, playback
        // resumes only if the user is now VIP, and the dialog is then dismissed; otherwise the
        // video stays paused behind it.
        if (dialog == null || !dialog.isShowing()) {
            videoView.resume();
        } else {
            if (UserUtils.isVip(getApplicationContext())) {
                dialog.dismiss();
                videoView.resume();
            }
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped only on API level 26; every other level passes them on.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    private void shareTo(String url, int mode, ShareTarget item) {
        // QrCodeSubscriber's emitting work runs on the IO scheduler, and ShareObserver gets its
        // result on the main thread along with the url and target.
        Observable.create(new QrCodeSubscriber(this, url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareObserver(this, url, item));
    }

    /**
     * Builds a fresh list on every call, with five targets in a fixed order. Each target carries a
     * display name, an app name and the package and activity to share to, and both WeChat entries
     * use the same package.
     */
    public static List<ShareTarget> getShareItems() {
        List<ShareTarget> shareItems = new ArrayList<>();
        {
            ShareTarget item = new ShareTarget();
            item.setName("微信");
            item.setAppName("微信");
            item.setIcon(R.mipmap.wx);
            item.setPackageName("com.tencent.mm");
            item.setActivityName("com.tencent.mm.ui.tools.ShareImgUI");
            shareItems.add(item);
        }
        {
            ShareTarget item = new ShareTarget();
            item.setName("微信朋友圈");
            item.setAppName("微信");
            item.setIcon(R.mipmap.pyq);
            item.setPackageName("com.tencent.mm");
            item.setActivityName("com.tencent.mm.ui.tools.ShareToTimeLineUI");
            shareItems.add(item);
        }
        {
            ShareTarget item = new ShareTarget();
            item.setName("QQ好友");
            item.setAppName("QQ");
            item.setIcon(R.mipmap.qq);
            item.setPackageName("com.tencent.mobileqq");
            item.setActivityName("com.tencent.mobileqq.activity.JumpActivity");
            shareItems.add(item);
        }
        {
            ShareTarget item = new ShareTarget();
            item.setName("QQ空间");
            item.setAppName("QQ空间");
            item.setIcon(R.mipmap.qqkj);
            item.setPackageName("com.qzone");
            item.setActivityName("com.qzonex.module.operation.ui.QZonePublishMoodActivity");
            shareItems.add(item);
        }
        {
            ShareTarget item = new ShareTarget();
            item.setName("新浪微博");
            item.setAppName("新浪微博");
            item.setIcon(R.mipmap.wb);
            item.setPackageName("com.sina.weibo");
            item.setActivityName("com.sina.weibo.composerinde.ComposerDispatchActivity");
            shareItems.add(item);
        }
        return shareItems;
    }

    /**
     * Static accessors let outside code read and write dialog, shareUrl and collectState, and each
     * setter returns the value it was given.
     */
    public static Dialog getDialog(IndexVideoPlayerActivity activity) {
        return activity.dialog;
    }

    public static VideoView getVideoView(IndexVideoPlayerActivity activity) {
        return activity.videoView;
    }

    /**
     * Call after setCollectState so the icon matches the new state.
     */
    public static void refreshCollectIcon(IndexVideoPlayerActivity activity) {
        activity.updateCollectIcon();
    }

    public static String getShareUrl(IndexVideoPlayerActivity activity) {
        return activity.shareUrl;
    }

    public static Dialog setDialog(IndexVideoPlayerActivity activity, Dialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    public static String setShareUrl(IndexVideoPlayerActivity activity, String shareUrl) {
        activity.shareUrl = shareUrl;
        return shareUrl;
    }

    public static String setCollectState(IndexVideoPlayerActivity activity, String collectState) {
        activity.collectState = collectState;
        return collectState;
    }

    public static void shareTo(IndexVideoPlayerActivity activity, String url, int mode, ShareTarget item) {
        // Static bridge to the private shareTo, for callers that hold only the activity.
        activity.shareTo(url, mode, item);
    }
}

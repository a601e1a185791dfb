/*
 * Drives IndexVideoPlayerActivity against the shared server and the shadowed MediaPlayer: playback
 * through the lifecycle, the trial cut-off with its sign-in and renewal dialogs, collecting, speed
 * and download. Most tests open the player with play() and advance the main looper's clock with
 * idleFor, so seconds of playback pass at once; signIn writes the account a test needs first.
 */
package com.sd.huolient;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sd.huolient.indexvideo.BaseIndexVideoListFragment;
import com.sd.huolient.indexvideo.IndexVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTest {
    @Test
    public void tappedCellPlaysItsUrlPausesAndReleases() {
        BaseIndexVideoListFragment grid = openTab(0, 30);
        // Row 1 of the newest tab is video 1002, whose URL must be the first source the player
        // opened.
        grid.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(grid.getActivity()).getNextStartedActivity();
        ActivityController<IndexVideoPlayerActivity> controller = Robolectric.buildActivity(IndexVideoPlayerActivity.class, intent).setup();
        IndexVideoPlayerActivity player = controller.get();
        waitFor(player.videoView::isPlaying);
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8765/video/1002.mp4"), played.get(0));
        // Lifecycle steps, not direct VideoView calls, must pause and resume playback.
        controller.pause();
        assertFalse(player.videoView.isPlaying());
        controller.resume();
        assertTrue(player.videoView.isPlaying());
        controller.pause().stop().destroy();
        assertFalse(player.videoView.isPlaying());
    }

    @Test
    public void pastTheTrialSignedOutTheVideoPausesForTheDialogAndBackClosesThePlayer() {
        IndexVideoPlayerActivity player = play("1001").get();
        // Still playing at 9 s but paused behind a dialog by 12 s, so the signed-out trial ends
        // between the two.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(player.videoView.isPlaying());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && !player.videoView.isPlaying());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().endsWith("请先登录"));
        // Back on the dialog closes the whole player, not only the dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
    }

    @Test
    public void onResumeAVipUserGetsTheDialogDismissedAndPlaysOn() {
        // u4 starts without VIP, so past the trial the dialog asks for renewal rather than
        // sign-in.
        signIn("u4", false);
        ActivityController<IndexVideoPlayerActivity> controller = play("1001");
        IndexVideoPlayerActivity player = controller.get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(12));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().endsWith("请续费会员"));
        // Only the stored account changes; the pause and resume cycle is what makes the open
        // player notice it.
        signIn("u4", true);
        controller.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(12));
        // Another 12 s on, the VIP user finds the dialog gone and the video still playing.
        assertTrue(!dialog.isShowing() && player.videoView.isPlaying());
    }

    @Test
    public void collectFollowsTheServerBothWaysAndWaitsForTheDetail() {
        signIn("u5", false);
        // Tapped before video 9999's detail is in, collect only shows the waiting toast.
        play("9999").get().collectButton.performClick();
        assertEquals("加载中，请稍候！", ShadowToast.getTextOfLatestToast());
        IndexVideoPlayerActivity player = play("1002").get();
        // collectState comes from the server: "0" not collected, "1" collected.
        waitFor(() -> "0".equals(player.collectState));
        player.collectButton.performClick();
        waitFor(() -> "1".equals(player.collectState));
        assertEquals(R.mipmap.player_collect_highlight, shadowOf(player.collectButton.getDrawable()).getCreatedFromResId());
        // A fresh player reads "1" back, so the state lives on the server; the test ends by
        // clearing it, leaving u5's data as it found it.
        IndexVideoPlayerActivity again = play("1002").get();
        waitFor(() -> "1".equals(again.collectState));
        again.collectButton.performClick();
        waitFor(() -> "0".equals(again.collectState));
        assertEquals(R.mipmap.player_collect, shadowOf(again.collectButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void speedButtonSetsTheSpeedAndThePanelHighlightsIt() {
        IndexVideoPlayerActivity player = play("1001").get();
        player.homeButton.performClick();
        // homeButton opens the speed panel, which marks 1.0 at first.
        assertEquals(View.VISIBLE, player.findViewById(R.id.speed_1_0_img).getVisibility());
        player.findViewById(R.id.speed_1_5_btn).performClick();
        // Picking 1.5 closes the panel and sets the view's speed exactly, with a delta of 0.
        assertEquals(View.GONE, player.speedLayer.getVisibility());
        assertEquals(1.5f, player.videoView.getSpeed(), 0);
        player.homeButton.performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.speed_1_5_img).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.speed_1_0_img).getVisibility());
    }

    @Test
    public void downloadNeedsVipAndPermissionThenTheFileArrives() throws Exception {
        IndexVideoPlayerActivity player = play("1003").get();
        player.downloadButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        signIn("u6", true);
        // Granted up front, so the permission check passes without a system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        player.downloadButton.performClick();
        // The file lands under the app's external Downloads folder, at the same video/<id>.mp4
        // path the server uses.
        File file = new File(player.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "video/1003.mp4");
        waitFor(() -> "已下载：1003.mp4".equals(ShadowToast.getTextOfLatestToast()));
        // The body must begin with the text the server serves for 1003.
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("placeholder video 1003\n"));
    }
}

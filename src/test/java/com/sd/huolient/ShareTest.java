/*
 * Checks the player's share button against the server: no dialog for a video without a share link,
 * and for 1004 a dialog of five targets whose second sends the link and a saved QR image in an
 * intent to that target's activity.
 */
package com.sd.huolient;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.sd.huolient.indexvideo.IndexVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTest {
    @Test
    public void noShareLinkNoDialog() {
        play("9999").get().shareButton.performClick();
        // Null means no dialog at all was shown during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void targetGetsTheSavedQrImageAndTheLinkAndCancelCloses() {
        IndexVideoPlayerActivity player = play("1004").get();
        // shareUrl is filled asynchronously, so the button is pressed only once it is set.
        waitFor(() -> player.shareUrl != null);
        player.shareButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.share_grid);
        assertEquals(5, grid.getCount());
        assertEquals("微信朋友圈", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.share_name)).getText());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The target's package is installed in the shadow package manager so the share can go to
        // it, and storage is granted so the image can be saved.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.performItemClick(null, 1, 1);
        // The intent comes asynchronously, so the test peeks for it before popping it.
        waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/video/1004.mp4", intent.getStringExtra(Intent.EXTRA_TEXT));
        // The stream Uri's last segment names the saved file in the app's external Pictures
        // folder, which must not be empty.
        Uri image = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(player.getExternalFilesDir(Environment.DIRECTORY_PICTURES), image.getLastPathSegment()).length() > 0);
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}

/*
 * Starts a direct share to one named app, passing an image as a FileProvider content URI together
 * with text.
 */
package app.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;

import java.io.File;

import app.main.core.util.ToastUtils;

public class ShareHelper {
    public static final String AUTHORITY = "com.sd.huolient.fileprovider";

    /**
     * Sends the image and the text to that package's activity; when the app is not installed, the
     * user is told so.
     */
    public static void share(Activity activity, String imagePath, String content, String packageName,
                             String className, String name) {
        try {
            // This is only a lookup: a missing package ends here with a toast instead of a failed
            // startActivity.
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtils.show("未安装" + name);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(packageName, className));
        intent.setType("image/*");
        // getUriForFile throws IllegalArgumentException when the path lies outside the roots
        // configured for that provider authority.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, AUTHORITY, new File(imagePath)));
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // Gives the receiving activity read access to the content URI for this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}

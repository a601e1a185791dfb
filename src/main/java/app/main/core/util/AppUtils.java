/*
 * Small helpers for cover loading through a file cache, whole-file writes through save, title and
 * file-name tidying, the video server's headers, the VIP gate and a bottom-anchored dialog.
 * loadCover and VideoDownloader both write through save. getCoverKey gives the path that loadCover
 * uses both as the cache file and as the view's tag.
 */
package app.main.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import app.main.core.account.UserUtils;
import app.utils.CommonUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppUtils {
    /**
     * Shows the picture at url in the view. It is loaded off the main thread and kept in the file
     * named by key, which later calls read instead. A recycled view shows only its latest cover.
     */
    public static void loadCover(Context context, String url, String key, ImageView imageView) {
        // The tag marks which cover this view wants now. Clearing the drawable keeps an old
        // picture from showing while the new one loads.
        imageView.setTag(key);
        imageView.setImageDrawable(null);
        File file = new File(key);
        Observable.fromCallable(() -> {
            // A cached file is decoded without touching the network. A failed download or decode
            // goes to the empty error handler and leaves the view blank.
            if (!file.exists()) {
                save(new URL(url).openConnection(), file);
            }
            return BitmapFactory.decodeFile(key);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // If the view was rebound to another key in the meantime, this late bitmap is
                    // dropped.
                    if (key.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                }, e -> { });
    }

    /**
     * Writes what the connection answers into file through a temporary file beside it, so that
     * file is only ever whole, even when two loads of it overlap.
     */
    public static void save(URLConnection connection, File file) throws IOException {
        // The temporary file sits in the target's own folder, so the move stays within one file
        // system, and each overlapping load gets its own temporary name.
        File part = File.createTempFile("part", null, file.getParentFile());
        try (InputStream in = connection.getInputStream()) {
            Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** The cache file of a video's cover. */
    public static String getCoverKey(Context context, String videoId) {
        // For example, video 42 maps to cover_42 in the app's cache folder.
        return new File(context.getCacheDir(), "cover_" + videoId).getPath();
    }

    /** A title on one line, without surrounding blanks. */
    public static String formatTitle(String title) {
        // Any run of whitespace, newlines included, becomes one space, so "  a\n  b " gives "a b";
        // null gives an empty string.
        return title == null ? "" : title.replaceAll("\\s+", " ").trim();
    }

    /** Headers that the video server wants with each play or download request. */
    public static Map<String, String> getPlayHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", context.getPackageName());
        headers.put("Referer", context.getString(com.sd.huolient.R.string.api_base_url));
        return headers;
    }

    /** True for a VIP user; otherwise the VIP dialog opens and it is false. */
    public static boolean checkVip(Activity activity, String message, int status) {
        if (UserUtils.isVip(activity.getApplicationContext())) {
            return true;
        }
        CommonUtils.showVipDialog(activity, message, status);
        return false;
    }

    /** The last segment of the url's path. */
    public static String getFileName(String url) {
        // Query and fragment are not part of the path, so "/v/abc.mp4?t=1" gives "abc.mp4"; a url
        // with no path segments gives null.
        return Uri.parse(url).getLastPathSegment();
    }

    /** A dialog that sits at the bottom of the screen, across its width. */
    public static Dialog createBottomDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // The title feature must be dropped before the dialog gets content; callers set the
        // content view and show the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}

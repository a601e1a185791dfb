/*
 * Builds the VIP prompt dialog and the share picture, and writes a bitmap into the app's external
 * pictures folder as a uniquely named PNG.
 */
package app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;

import com.sd.huolient.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CommonUtils {
    /**
     * Shows and returns the VIP dialog: the message, then a line asking to sign in (status 0) or
     * to renew VIP (any other status).
     */
    public static Dialog showVipDialog(Activity activity, String message, int status) {
        String action = status == 0 ? "请先登录" : "请续费会员";
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message + "\n" + action)
                .create();
        dialog.show();
        return dialog;
    }

    /** The share picture: the QR code in the middle of the share background. */
    public static Bitmap composeShareImage(Context context, Bitmap qrCode) {
        // Resource bitmaps come back immutable, so a mutable ARGB_8888 copy is made before a
        // Canvas draws on it.
        Bitmap background = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_bg)
                .copy(Bitmap.Config.ARGB_8888, true);
        // Centres the code by halving the spare room: a 750 by 1334 background and a 300 by 300
        // code give left 225 and top 517.
        new Canvas(background).drawBitmap(qrCode,
                (background.getWidth() - qrCode.getWidth()) / 2f,
                (background.getHeight() - qrCode.getHeight()) / 2f, null);
        return background;
    }

    /** Saves the picture as a PNG in the app's pictures folder and returns its path. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // The millisecond timestamp keeps successive pictures from sharing a name.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "share_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure surfaces as an unchecked exception, so callers get a path only on
            // success.
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }
}

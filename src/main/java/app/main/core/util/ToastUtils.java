/*
 * Shows short toasts through a stored application context. init must run before show, and
 * BaseActivity calls init in every screen's onCreate.
 */
package app.main.core.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts from anywhere, on the application context that the first screen hands in.
 */
public class ToastUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(String message) {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }
}

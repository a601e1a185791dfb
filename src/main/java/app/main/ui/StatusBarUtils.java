/*
 * Switches an activity's status bar from translucent to drawn by the window, so the window's
 * status bar colour is what shows.
 */
package app.main.ui;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtils {
    /** The status bar is drawn by the window, not see-through, so its colour shows. */
    public static void init(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}

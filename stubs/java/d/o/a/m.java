/*
 * Setters only record settings; j() applies them, overwriting all system-UI visibility flags, and
 * sets the colour only if i() was called.
 */
package d.o.a;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in (stubs/) for the status-bar styler library, which is not served: j(activity) takes the
 * activity, u() keeps the content below the status bar, n(dark) asks for dark status-bar icons,
 * i(colour) sets the status-bar colour, and j() applies them to the window.
 */
public class m {
    private final Activity activity;
    private boolean fitsSystemWindows;
    private boolean darkFont;
    private Integer statusBarColor;

    private m(Activity activity) {
        this.activity = activity;
    }

    public static m j(Activity activity) {
        return new m(activity);
    }

    public m u() {
        fitsSystemWindows = true;
        return this;
    }

    public m n(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public m i(int color) {
        statusBarColor = color;
        return this;
    }

    public void j() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        window.getDecorView().setSystemUiVisibility(darkFont ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
        activity.findViewById(android.R.id.content).setFitsSystemWindows(fitsSystemWindows);
    }
}

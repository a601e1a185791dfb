/*
 * Makes every screen set up ToastUtils in onCreate, so toasts work from whichever screen opens
 * first, and gives screens a showToast shortcut.
 */
package com.sd.huolient.globalstatic;

import android.app.Activity;
import android.os.Bundle;

import app.main.core.util.ToastUtils;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.init(getApplicationContext());
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }
}

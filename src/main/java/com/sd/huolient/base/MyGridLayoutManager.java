/*
 * Wraps GridLayoutManager with a context and a span count, giving the grids a vertical layout with
 * that many columns.
 */
package com.sd.huolient.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The grids' layout manager: a vertical grid of the given number of columns.
 */
public class MyGridLayoutManager extends GridLayoutManager {
    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}

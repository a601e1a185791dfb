package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Stand-in (stubs/): the row animation of the list-adapter library, which is not served. Gives the
 * animators to run on a row's view when it first shows.
 */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}

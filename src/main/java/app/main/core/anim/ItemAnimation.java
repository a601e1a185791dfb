/*
 * Supplies the entry animation that a grid adapter plays on each newly shown cell.
 */
package app.main.core.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * A grid cell grows and fades in when it first shows.
 */
public class ItemAnimation implements BaseAnimation {
    @Override
    public Animator[] getAnimators(View view) {
        // All three run on the same view, scaling from 80% to full size while fading from
        // transparent to opaque.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
    }
}

/*
 * Draws one orange stroked arc whose sweep follows the pull progress. While refreshing, it spins a
 * fixed 80% arc by animating the start angle until reset stops it.
 */
package com.sd.huolient.base.shootrefreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-to-refresh header's animation: an arc that grows with the pull progress, then spins
 * while refreshing.
 */
public class ShootRefreshView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;
    private float rotation;

    public ShootRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 111, 0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    /** Pull progress, from 0 (none) to 1 (far enough to refresh). */
    public void pullProgress(int offset, float progress) {
        // Clamped to 0..1, so 0.5 draws a half circle and any overshoot stays a full circle;
        // offset is not used.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /** Refreshing: the arc spins until reset(). */
    public void refreshing() {
        // A fixed sweep of 0.8 × 360 = 288 degrees, turned a full circle every 800 ms.
        progress = 0.8f;
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            rotation = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public boolean isRefreshing() {
        // True from refreshing() until reset(), since the animator itself is the refreshing state.
        return animator != null;
    }

    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by 6 px so the 6 px stroke stays inside the view. Subtracting 90 moves the start
        // from three o'clock to twelve, and the sweep is 360 × progress degrees.
        canvas.drawArc(6, 6, getWidth() - 6, getHeight() - 6, rotation - 90, 360 * progress, false, paint);
    }
}

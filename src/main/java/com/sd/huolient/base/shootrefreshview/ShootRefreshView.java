package com.sd.huolient.base.shootrefreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-to-refresh header's animation: rays that grow with the pull progress, then spin while
 * refreshing.
 */
public class ShootRefreshView extends View {
    private static final int RAYS = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;
    private float rotation;

    public ShootRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 111, 0));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Pull progress, from 0 (none) to 1 (far enough to refresh). */
    public void a(int offset, float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /** Refreshing: the full rays spin until reset(). */
    public void c() {
        progress = 1f;
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 360f);
            animator.setDuration(800);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                rotation = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
    }

    public boolean isRefreshing() {
        return animator != null;
    }

    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        rotation = 0f;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(cx, cy);
        paint.setStrokeWidth(outer / 6f);
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        for (int i = 0; i < RAYS; i++) {
            canvas.drawLine(cx, cy - outer / 3f, cx, cy - outer / 3f - (outer * 2f / 3f) * progress, paint);
            canvas.rotate(360f / RAYS, cx, cy);
        }
        canvas.restore();
    }
}

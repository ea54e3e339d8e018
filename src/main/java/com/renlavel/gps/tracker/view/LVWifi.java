/*
 * Animates by cycling step through 0 to 3 on a posted Runnable and drawing that many arcs.
 * startAnim and stopAnim own the loop, and when stopped the view shows the full icon with all
 * three arcs.
 */
package com.renlavel.gps.tracker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading animation: a dot and three arcs above it that light up one after another, one round
 * taking the time given to startAnim.
 */
public class LVWifi extends View {
    private static final int STEPS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int step = STEPS - 1;
    private long stepMillis;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // Re-posts itself only while running, so clearing the flag ends the loop.
                step = (step + 1) % STEPS;
                invalidate();
                postDelayed(this, stepMillis);
            }
        }
    };

    public LVWifi(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setViewColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void startAnim(int time) {
        // Cancels any pending tick first, so repeated calls never run two loops at once.
        stopAnim();
        // A 1000 ms round gives 250 ms per step. Times under 4 ms still give 1 ms, so the loop
        // never posts with zero delay.
        stepMillis = Math.max(1, time / STEPS);
        running = true;
        step = 0;
        postDelayed(tick, stepMillis);
    }

    public void stopAnim() {
        running = false;
        removeCallbacks(tick);
        step = STEPS - 1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f + size * 0.35f;
        // With an 80 px view the ring unit is 10, giving a dot of radius 5 and arcs of radius 16,
        // 32 and 48. The centre is shifted 28 px down so the arcs fit above the dot, each sweeping
        // 90 degrees around straight up.
        float ring = size / (2f * STEPS);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, ring / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring / 2);
        for (int i = 1; i <= step; i++) {
            float r = ring * i * 1.6f;
            arc.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawArc(arc, 225, 90, false, paint);
        }
    }
}

/*
 * Draws a gauge whose only state is the stored speed, the tremble flag and four colours. Each
 * setter that changes the picture calls invalidate, and onDraw recomputes all geometry from the
 * current size, so the gauge scales with its layout. The needle uses the speed clamped to 0–100,
 * while the text shows it unclamped.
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
 * A half-round speed gauge from 0 to 100 km/h: low (to 60), medium (to 80) and high bands, a needle
 * at the speed (shaking a little with tremble on) and the speed as text.
 */
public class CustomSpeedView extends View {
    private static final float MAX_SPEED = 100f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float speed;
    private boolean withTremble;
    private int lowSpeedColor = Color.GREEN;
    private int mediumSpeedColor = Color.YELLOW;
    private int highSpeedColor = Color.RED;
    private int indicatorColor = Color.DKGRAY;

    public CustomSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the needle to the speed; the gauge has no animation, so the duration is not used. */
    public void speedTo(float speed, long moveDuration) {
        this.speed = speed;
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Does not invalidate, so tremble starts at the next draw, and turning it off ends the 200 ms
     * redraw loop after the current frame.
     */
    public void setWithTremble(boolean withTremble) {
        this.withTremble = withTremble;
    }

    public void setLowSpeedColor(int color) {
        lowSpeedColor = color;
        invalidate();
    }

    public void setMediumSpeedColor(int color) {
        mediumSpeedColor = color;
        invalidate();
    }

    public void setHighSpeedColor(int color) {
        highSpeedColor = color;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a 400x200 view the stroke is 25 and the radius is min(200, 160) - 25 = 135. The
        // centre sits at y = 160, which leaves the arc's outer edge 12.5 px from the top.
        float stroke = getHeight() / 8f;
        float radius = Math.min(getWidth() / 2f, getHeight() * 0.8f) - stroke;
        float cx = getWidth() / 2f;
        float cy = stroke + radius;
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(lowSpeedColor);
        // Angles run clockwise from three o'clock, so the 180-degree top half is split 108/36/36,
        // matching 60, 20 and 20 km/h of the scale.
        canvas.drawArc(arc, 180, 108, false, paint);
        paint.setColor(mediumSpeedColor);
        canvas.drawArc(arc, 288, 36, false, paint);
        paint.setColor(highSpeedColor);
        canvas.drawArc(arc, 324, 36, false, paint);
        // With tremble the needle shakes up to 1.5 km/h around the speed, redrawn five times a second.
        float shown = withTremble ? speed + (float) (Math.random() * 3 - 1.5) : speed;
        // Maps 0 km/h to pi, pointing left, and 100 to 0, pointing right. At 50 the angle is pi/2
        // and the needle points straight up; y is subtracted because screen y grows downwards.
        double angle = Math.PI * (1 - Math.max(0, Math.min(shown, MAX_SPEED)) / MAX_SPEED);
        paint.setColor(indicatorColor);
        paint.setStrokeWidth(stroke / 2);
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(angle) * radius), cy - (float) (Math.sin(angle) * radius), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(stroke * 1.5f);
        // Uses the stored speed rather than the trembling one, so the text stays steady and can
        // show values above 100.
        canvas.drawText(Math.round(speed) + " km/h", cx, getHeight() - stroke / 2, paint);
        if (withTremble) {
            postInvalidateDelayed(200);
        }
    }
}

/*
 * Forwards drawing, alpha, colour filter and opacity to the wrapped drawable. The caller must set
 * the wrapped drawable's own bounds, because setting bounds on this wrapper never moves it.
 */
package com.renlavel.gps.tracker.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Draws another drawable at that drawable's own bounds. This drawable's bounds only give the room
 * a TextView lays out for it, so a box shorter than the inner drawable moves it towards the top.
 */
public class OffsetDrawable extends Drawable {

    private final Drawable drawable;

    public OffsetDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws with no translation or clipping, so the picture lands wherever the inner bounds
        // place it on the canvas.
        drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }
}

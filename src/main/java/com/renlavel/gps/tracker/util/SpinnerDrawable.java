/*
 * Draws a square icon bitmap with a ring of eight dots around it, highlighting one dot white at a
 * time. Sizes are fractions of the screen density. Every draw call moves the highlight on by one
 * dot, so redrawing on a timer, as LoaderHelper does, makes the ring appear to spin.
 */
package com.renlavel.gps.tracker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.BaseApplication;

public class SpinnerDrawable extends Drawable {

    int radius;
    int dotRadius;
    int offset;
    int inset;
    Context context;
    int frame = 0;
    Bitmap image = null;

    public SpinnerDrawable() {

    }

    /**
     * With densityDpi 480 this gives radius 80, dotRadius 10, offset 25 and inset 5, each
     * truncated toward zero by intValue.
     */
    public SpinnerDrawable(Bitmap img, Context cont) {
        image = img;
        context = cont;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenDensity = BaseApplication.getDensityDpi(windowManager);
        // set dimensions
        Double radiusValue = screenDensity * 0.167;
        Double dotRadiusValue = screenDensity * 0.021;
        Double offsetValue = screenDensity * 0.0525;
        Double insetValue = screenDensity * 0.0109;
        radius = radiusValue.intValue();
        dotRadius = dotRadiusValue.intValue();
        offset = offsetValue.intValue();
        inset = insetValue.intValue();
    }

    /**
     * Alpha and colour filters are ignored, so the drawable always paints at full opacity with its
     * own colours.
     */
    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        // The ring is centred at (radius, radius) with dots at four fifths of radius. With radius
        // 80, circumference is 64 and dotWidth is 8, so dot 0 lands at (144, 80) and is drawn at
        // (141, 77) after subtracting dotWidth and adding inset.
        final int cx = radius;
        final int cy = radius;
        final int size = dotRadius;
        int i = 0;
        Paint p = new Paint();
        int diameter = Math.min(cx, cy);
        int circumference = diameter * 4 / 5;
        int dotWidth = Math.abs(diameter - circumference) / 2;


        // Increment the frame through the eight dots, 0 to 7
        if (frame >= 7) {
            frame = 0;
        } else {
            frame = frame + 1;
        }

        // Draw the image
        canvas.drawBitmap(image, offset, offset, p);

        // Draw the spinner
        for (i = 0; i < 8; i++) {

            // Change color for active spinner
            if (frame == i) {
                p.setColor(Color.parseColor("#ffffff"));
            } else {
                p.setColor(context.getResources().getColor(R.color.loader_dot));
            }

            // Dots step 45 degrees from the right-hand side. Canvas y grows downward, so
            // increasing i moves clockwise on screen.
            double xAxis = Math.cos(2 * Math.PI * i / 8.0);
            double yAxis = Math.sin(2 * Math.PI * i / 8.0);

            // Calculate position for next dot
            int x = (int) Math.round(cx + circumference * xAxis);
            int y = (int) Math.round(cy + circumference * yAxis);

            // Draw the dot
            canvas.drawCircle(x - dotWidth + inset, y - dotWidth + inset, size, p);
        }
    }
}

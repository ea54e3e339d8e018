/*
 * Turns one reusable layout into marker bitmaps. setMarkerView must be called first, with a layout
 * holding the ids the chosen method fills. Each call overwrites the previous texts, then the view
 * is measured, laid out and drawn onto a fresh bitmap.
 */
package com.renlavel.gps.tracker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.capeso.gps.R;

/**
 * Draws the maps' marker pictures from an inflated marker layout: custom_marker (vehicle number
 * over the vehicle icon turned to its direction) or stoppage_custom_marker (the stoppage's number).
 */
public class LoadingDialog {
    private final Context context;
    private ViewGroup markerView;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void setMarkerView(ViewGroup markerView) {
        this.markerView = markerView;
    }

    public Bitmap createMarkerBitmap(String vehicleNo, int iconRes, int direction) {
        ((TextView) markerView.findViewById(R.id.marker_vehicle_no)).setText(vehicleNo);
        ImageView icon = markerView.findViewById(R.id.marker_icon);
        icon.setImageDrawable(context.getResources().getDrawable(iconRes));
        // Rotation is in degrees, clockwise around the icon's centre.
        icon.setRotation(direction);
        return drawMarkerView();
    }

    public Bitmap createStoppageMarkerBitmap(String number) {
        ((TextView) markerView.findViewById(R.id.stoppage_marker_number)).setText(number);
        return drawMarkerView();
    }

    private Bitmap drawMarkerView() {
        // An unspecified spec lets the layout take its natural size; without the layout call the
        // view would have no size and would draw nothing.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        markerView.measure(unspecified, unspecified);
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        // createBitmap rejects a zero width or height, so the marker layout must have measurable
        // content.
        Bitmap bitmap = Bitmap.createBitmap(markerView.getMeasuredWidth(), markerView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        markerView.draw(new Canvas(bitmap));
        return bitmap;
    }
}

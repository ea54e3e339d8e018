/*
 * Shows a progress overlay with a spinning-dot icon and hides it again. A show call finds the
 * overlay views and sizes the icon from the screen. It then builds a SpinnerDrawable around a
 * scaled icon bitmap and starts a Timer that asks the UI thread every 80 ms to redraw the
 * drawable, which advances its highlighted dot. hideLoader cancels that Timer and hides the
 * overlay.
 */
package com.renlavel.gps.tracker.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.BaseApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * showLoader needs the Activity constructor, and showLoaderForView needs the FragmentActivity and
 * View constructor, because each reads only the fields its own constructor sets.
 */
public class LoaderHelper {
    Activity activity;
    Drawable spinner;
    RelativeLayout layoutProgress;
    /**
     * The single running Timer, kept so the next show call or hideLoader can cancel it.
     */
    Timer timer;
    int loaderWidth, loaderHeight;
    private ImageView iconView;
    private FragmentActivity fragment;
    private View view;


    public LoaderHelper(Activity activity) {
        this.activity = activity;
    }


    public LoaderHelper(FragmentActivity fragment, View view){
        this.fragment = fragment;
        this.view = view;
    }
    /**
     * Scales the chosen icon to a loaderHeight square, so a show call must set loaderHeight first.
     */
    private Bitmap createLoaderBitmap(Resources res) {
        Bitmap bitmap = null;

        if ("alphafleet".equals("zetafleet") || "alphafleet".equals("gammafleet")) {
            bitmap = BitmapFactory.decodeResource(res, R.drawable.loader_icon);
        } else {
            bitmap = BitmapFactory.decodeResource(res, R.mipmap.appicon);
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, loaderHeight, loaderHeight, true);
        return bitmap;
    }

    public void showLoader() {
        iconView = (ImageView) activity.findViewById(R.id.iv_progress_icon);
        layoutProgress = (RelativeLayout) activity.findViewById(R.id.rl_progress_layout);
        // Marks the overlay clickable so it consumes taps while it is visible.
        layoutProgress.setClickable(true);
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        loaderWidth = BaseApplication.getScaledWidth(windowManager);
        loaderHeight = BaseApplication.getScaledHeight(windowManager);
        // The icon view is sized loaderWidth by loaderWidth and centred in the overlay, while the
        // bitmap inside it is a loaderHeight square.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(loaderWidth, loaderWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(params);
        Bitmap bitmap = createLoaderBitmap(activity.getResources());
        spinner = new SpinnerDrawable(bitmap, activity);
        iconView.setBackgroundDrawable(spinner);
        layoutProgress.setVisibility(View.VISIBLE);
        // Each call replaces the Timer of an earlier call, cancelling it, so hideLoader's cancel
        // stops the only one running.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // The TimerTask runs on the Timer's own thread, so it posts the redraw through
        // runOnUiThread, because views may only be touched on the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        spinner.invalidateSelf();
                        iconView.setBackgroundDrawable(spinner);
                    }
                });
            }
        }, 0, 80);
    }

    /**
     * Same steps as showLoader, but it looks up the overlay inside the given view and uses the
     * FragmentActivity for services, resources and the UI thread.
     */
    public void showLoaderForView() {
        iconView = (ImageView) view.findViewById(R.id.iv_progress_icon);
        layoutProgress = (RelativeLayout) view.findViewById(R.id.rl_progress_layout);
        layoutProgress.setClickable(true);
        WindowManager windowManager = (WindowManager) fragment.getSystemService(Context.WINDOW_SERVICE);
        loaderWidth = BaseApplication.getScaledWidth(windowManager);
        loaderHeight = BaseApplication.getScaledHeight(windowManager);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(loaderWidth, loaderWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(params);
        Bitmap bitmap = createLoaderBitmap(fragment.getResources());
        spinner = new SpinnerDrawable(bitmap, fragment);
        iconView.setBackgroundDrawable(spinner);
        layoutProgress.setVisibility(View.VISIBLE);
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                fragment.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        spinner.invalidateSelf();
                        iconView.setBackgroundDrawable(spinner);
                    }
                });
            }
        }, 0, 80);
    }

    /**
     * Can be called before any show call, since both fields are null-checked. The drawable and
     * icon view stay in place for the next show.
     */
    public void hideLoader() {
        if (timer != null)
            timer.cancel();
        if (layoutProgress != null)
            layoutProgress.setVisibility(View.GONE);
    }
}

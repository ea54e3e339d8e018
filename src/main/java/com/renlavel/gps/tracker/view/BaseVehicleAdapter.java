/*
 * Holds the header switch that subclasses read when mapping positions. The header starts hidden,
 * and toggling it refreshes every row because each vehicle's position shifts by one.
 */
package com.renlavel.gps.tracker.view;

import android.support.v7.widget.RecyclerView;

/**
 * A vehicle list adapter with an optional header row above the vehicles.
 */
public abstract class BaseVehicleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected boolean headerHidden = true;

    public void setHeaderHidden(boolean headerHidden) {
        this.headerHidden = headerHidden;
        notifyDataSetChanged();
    }
}

/*
 * Wraps a VehicleListAdapter. When the header is shown, it inserts one header row at position 0
 * and shifts every wrapped position up by one. View creation, binding and view types for all other
 * rows pass straight through to the wrapped adapter.
 */
package com.renlavel.gps.tracker.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.vehicleList.VehicleListAdapter;

/**
 * Shows the rows of a VehicleListAdapter, under a header with the number of vehicles listed
 * unless the header is hidden. Every change of the wrapped adapter refreshes this one.
 */
public class DefaultVehicleAdapter extends BaseVehicleAdapter {

    /**
     * The wrapped adapter must never use -1 as a view type, or its rows would be taken for the
     * header.
     */
    private static final int HEADER_TYPE = -1;
    private final VehicleListAdapter vehicleAdapter;

    public DefaultVehicleAdapter(VehicleListAdapter vehicleAdapter) {
        this.vehicleAdapter = vehicleAdapter;
        vehicleAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // With the header shown, position 3 maps to wrapped position 2; with it hidden, positions
        // pass unchanged.
        return !headerHidden && position == 0 ? HEADER_TYPE : vehicleAdapter.getItemViewType(headerHidden ? position : position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_TYPE) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vehicle_list_header, parent, false)) {
            };
        }
        return vehicleAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header layout's root must be a TextView. It shows the wrapped adapter's count, not
        // this adapter's count, which includes the header.
        if (getItemViewType(position) == HEADER_TYPE) {
            ((TextView) holder.itemView).setText(holder.itemView.getContext().getString(
                    R.string.vehicle_list_header, vehicleAdapter.getItemCount()));
        } else {
            vehicleAdapter.onBindViewHolder(holder, headerHidden ? position : position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // Five vehicles give six rows when the header is shown.
        return vehicleAdapter.getItemCount() + (headerHidden ? 0 : 1);
    }
}

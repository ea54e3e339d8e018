/*
 * Fills a RecyclerView bottom-sheet menu for one vehicle from a list of SheetMenuItem entries and
 * sends taps on a row to a BottomSheetItemListener. Each holder inflates the same row layout and,
 * on bind, shows the item's own icon and title. A lock or unlock entry instead gets the unlock
 * icon and text while the vehicle counts as locked. The lock state is read at bind time, so a
 * change shows only after the rows are bound again.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.enums.DeviceTypes;
import com.renlavel.gps.tracker.map.SheetMenuItem;
import com.renlavel.gps.tracker.model.VehicleData;
import com.renlavel.gps.tracker.util.SessionManager;

import java.util.List;

public class BottomSheetAdapter extends RecyclerView.Adapter {
    private List<SheetMenuItem> items;
    private BottomSheetItemListener itemListener;
    Context context;
    private VehicleData vehicle;

    public BottomSheetAdapter(VehicleData vehicle, List<SheetMenuItem> items, Context context, BottomSheetItemListener itemListener) {
        this.items = items;
        this.itemListener = itemListener;
        this.context = context;
        this.vehicle = vehicle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used, so every row gets the same layout and holder type.
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BottomSheetViewHolder
        // instances.
        bindHolder((BottomSheetViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public BottomSheetViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving the RecyclerView to attach the row itself.
        return new BottomSheetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_adapter, parent, false));
    }

    public void bindHolder(BottomSheetViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    public interface BottomSheetItemListener {
        void onItemClick(SheetMenuItem item);
    }

    public class BottomSheetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView label;
        /**
         * Set on each bind; holders are recycled, so onClick reports the item the row shows now,
         * not the one it was created for.
         */
        public SheetMenuItem menuItem;

        public BottomSheetViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target, not just the icon or label.
            itemView.setOnClickListener(this);
            icon = (ImageView) itemView.findViewById(R.id.bottomsheet_imageView);
            label = (TextView) itemView.findViewById(R.id.bottomsheet_textView);
        }

        public void bind(SheetMenuItem item, int position) {
            menuItem = item;
            if (vehicle.isLockEnable() && item.getTitle().equalsIgnoreCase("lock") || item.getTitle().equalsIgnoreCase("unlock")) {
                boolean isLock;
                // Device types for which lockFromApi says true take the lock state from the
                // vehicle's own data; all others use the per-vehicle flag kept in SessionManager.
                if (DeviceTypes.lockFromApi(DeviceTypes.getByUiValue(vehicle.getDeviceType()))) {
                    isLock = vehicle.isLock();
                } else {
                    isLock = SessionManager.isLockEnabledFor(vehicle.getVehicleId());
                }


                // Build-specific check: one branded build shows the lock state inverted
                if ("harborgps".equals("redkestrel")) {
                    if (isLock) {
                        isLock = false;
                    } else {
                        isLock = true;
                    }
                }

                // Example: a device type whose lock comes from the API and vehicle.isLock() true
                // gives the unlock_btn icon and the unlock_device string in place of the item's
                // own icon and title.
                if (isLock) {
                    icon.setImageResource(R.drawable.unlock_btn);
                    label.setText(context.getResources().getString(R.string.unlock_device));
                } else {
                    icon.setImageResource(item.getIconRes());
                    label.setText(item.getTitle());
                }
            } else {
                icon.setImageResource(item.getIconRes());
                label.setText(item.getTitle());
            }
        }


        @Override
        public void onClick(View v) {
            // With no listener a tap does nothing.
            if (itemListener != null) {
                itemListener.onItemClick(menuItem);
            }
        }
    }
}

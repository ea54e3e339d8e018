/*
 * Builds and fills the rows of the vehicle list. onCreateViewHolder inflates vehicle_list_item and
 * binds its views. onBindViewHolder copies one VehicleData from the inherited visibleVehicles list
 * into the row's icons and texts. Helpers from BaseVehicleListAdapter size and highlight the
 * number, fill the address, adjust the speed and attach the click handling. Holders are recycled,
 * so each optional field is written in both branches and no value from a previous vehicle stays on
 * screen.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.model.VehicleData;
import com.renlavel.gps.tracker.view.OffsetDrawable;

public class VehicleListAdapter extends BaseVehicleListAdapter {

    public VehicleListAdapter(FragmentActivity context,boolean fetchAddressFromApi) {
        super(context,fetchAddressFromApi);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VehicleViewHolder viewHolder = (VehicleViewHolder) holder;
        VehicleData data = visibleVehicles.get(position);
        // Tagging the row view with its VehicleData lets anything holding the view read the
        // vehicle back through getTag().
        viewHolder.view.setTag(data);

        int markerIcon = MarkerIconResolver.getMarkerIcon(data.getVehicleStatusEnum(), data.getVehicleTypeEnum());
        viewHolder.ivVehicleType.setImageResource(markerIcon);

        adjustTextSize(viewHolder.vehicleNumber, data.getVehicleNo());
        setHighlightedText(viewHolder.vehicleNumber, data.getVehicleNo());

        if(data.getAlias()!=null && !data.getAlias().isEmpty()){
            // For example, alias "Blue Van" shows as " (Blue Van)" after the number; a null or
            // empty alias clears the text.
            viewHolder.tvAlias.setText(" ("+data.getAlias()+")");
        } else {
            viewHolder.tvAlias.setText("");
        }

        int ac = data.getACDrawable();
        // A drawable id of 0 means no AC icon. INVISIBLE rather than GONE keeps the row's spacing
        // the same.
        if (ac == 0) {
            viewHolder.ivAc.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivAc.setVisibility(View.VISIBLE);
            viewHolder.ivAc.setImageResource(ac);
        }

        bindLocationText(data, viewHolder.addressText);

        Drawable drawable = context.getResources().getDrawable(R.drawable.list_location_dot);
        OffsetDrawable od = new OffsetDrawable(drawable);
        // setCompoundDrawables draws with the bounds already set, not intrinsic sizes, so both
        // drawables get bounds here; the wrapper's top starts 15 pixels down.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        od.setBounds(0, 15, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        viewHolder.addressText.setCompoundDrawables(od, null, null, null);

        viewHolder.time.setText(data.getLastUpdated());
        viewHolder.tvParked.setText(data.getSinceText());
        VehicleStatus vehicleStatus = VehicleStatus.getByUiValue(data.getState());
        // Runs before the speed text is built, so the speed read on the next line reflects
        // whatever this does to data.
        clearStaleSpeed(data, vehicleStatus);
        // For example, speed 42 shows as "42 " followed by the vehicle_list_item_kmh string.
        viewHolder.speed.setText(data.getSpeed() + " " + context.getResources().getText(R.string.vehicle_list_item_kmh));

        viewHolder.ivBtry.setImageResource(data.getBatteryIcon());
        viewHolder.ivSignal.setImageResource(data.getGSMSignalIcon());
        viewHolder.tvSatellite.setText(data.getSateliteText());
        // Concatenation turns the number into text; passing an int to setText would be read as a
        // string resource id.
        viewHolder.tvKm.setText(""+data.getTodayKm());

        // A TextView must be selected for a marquee ellipsize to scroll, if the layout uses one.
        viewHolder.vehicleNumber.setSelected(true);
        attachClickListener(viewHolder.view);
    }

    /*
            * Tells the RecyclerView which ViewHolder sub-class and layout to use.
    * */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_list_item, parent, false);
        return new VehicleViewHolder(view);
    }

    /*
            * ViewHolder sub-class for our 'vehicle_list_item' layout
    * */
    public static class VehicleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_home_item_view)
        View view;
        @BindView(R.id.tv_home_vehicle_no)
        TextView vehicleNumber;
        @BindView(R.id.tv_home_speed)
        TextView speed;
        @BindView(R.id.tv_home_km)
        TextView tvKm;
        @BindView(R.id.tv_home_parked)
        TextView tvParked;
        @BindView(R.id.tv_home_last_update)
        TextView time;
        @BindView(R.id.tv_home_address)
        TextView addressText;
        @BindView(R.id.iv_ac)
        ImageView ivAc;
        @BindView(R.id.iv_btry)
        ImageView ivBtry;
        @BindView(R.id.iv_gsm_signal)
        ImageView ivSignal;
        @BindView(R.id.tv_satellite)
        TextView tvSatellite;
        @BindView(R.id.iv_home_vehicle_type)
        ImageView ivVehicleType;

        @BindView(R.id.tv_home_vehicle_alias)
        TextView tvAlias;
        public VehicleViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills every @BindView field above from itemView here.
            ButterKnife.bind(this, itemView);
        }
    }

}

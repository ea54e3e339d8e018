/*
 * Adapter that shows report rows in a RecyclerView and passes row taps to a listener. It keeps its
 * own list of ReportData: the constructor and setReports copy items in, and clear empties it. Each
 * bound row shows the time span, duration and start location and picks a status icon; distance and
 * end location show only for the RUNNING, OVERSPEED and AC_ON statuses. The row's data is stored
 * as the view tag so the click handler can hand that item to the listener.
 */
package com.renlavel.gps.tracker.report;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.model.ReportData;
import com.renlavel.gps.tracker.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every adapter instance shares one listener and each setItemListener call replaces
     * it for all of them.
     */
    private static ReportItemListener itemListener;
    private Context context;
    private ArrayList<ReportData> reports;
    Resources resources;

    public ReportAdapter(Context context,ArrayList<ReportData> reports) {
        this.context = context;
        // The items are copied into a new list, so later changes to the caller's list do not reach
        // the adapter.
        this.reports = new ArrayList<>();
        this.reports.addAll(reports);
        resources = this.context.getResources();
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView distanceView;
        TextView durationView;
        TextView startAddressView;
        TextView endAddressView;
        ImageView statusIcon;
        View itemView;


        public ReportViewHolder(View view) {
            super(view);
            itemView = view;
            timeView = itemView.findViewById(R.id.report_time);
            distanceView = itemView.findViewById(R.id.report_total_distance);
            durationView = itemView.findViewById(R.id.report_total_time);
            startAddressView = itemView.findViewById(R.id.report_start_address);
            endAddressView = itemView.findViewById(R.id.report_end_address);
            statusIcon = itemView.findViewById(R.id.iv_status);

            // One click listener per holder; it reads the ReportData that bindRow stored as the
            // tag, so a tap reports the item the row currently shows, even after recycling.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onReportClicked((ReportData) v.getTag());
                }
            });
        }
    }

    public ReportViewHolder createRowHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still applies its layout params.
        final View view = mInflater.inflate(R.layout.vehicle_report_row_new, parent, false);
        return new ReportViewHolder(view);
    }

    public String buildStartLocation(ReportData data) {
        StringBuilder stringBuilder = new StringBuilder();
        String location;
        // Falls back to "Not found" only when both POI and address are empty. Otherwise the POI
        // comes first on its own line: POI "P" and address "A" give "P\nA", POI alone gives "P\n",
        // address alone gives "A".
        if (TextUtils.isEmpty(data.getStartAddress()) && TextUtils.isEmpty(data.getsPoi())) {
            location = "Not found";
        } else {
            if (!TextUtils.isEmpty(data.getsPoi())) {
                stringBuilder.append(data.getsPoi()).append("\n");
            }
            if (!TextUtils.isEmpty(data.getStartAddress())) {
                stringBuilder.append(data.getStartAddress());
            }
            location = stringBuilder.toString();
        }
        return location;
    }

    /**
     * Only empties the list; the RecyclerView learns of the change at the next
     * notifyDataSetChanged, which setReports calls.
     */
    public void clear() {
        reports.clear();
    }


    public void bindRow(final ReportViewHolder holder, final int position) {
        final ReportData data = reports.get(position);
        // The status text is mapped to an enum that chooses the icon and which views show.
        final VehicleStatus status = VehicleStatus.getByUiValue(data.getVehicleStatus());
        String endLocation = buildEndLocation(data);
        String startLocation = buildStartLocation(data);
        holder.startAddressView.setText(startLocation);
        // Rows are recycled, so each case sets the visibility of distance and end address itself;
        // RUNNING, OVERSPEED and AC_ON show both, STOPPED and IDLE hide them.
        switch (status) {
            case RUNNING:
                holder.distanceView.setVisibility(View.VISIBLE);
                holder.distanceView.setText(DateUtils.formatDistance(data.getDistance()));
                holder.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.status_green));
                holder.endAddressView.setVisibility(View.VISIBLE);
                holder.endAddressView.setText(endLocation);
                break;
            case STOPPED:
                holder.distanceView.setVisibility(View.GONE);
                holder.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.status_red));
                holder.endAddressView.setVisibility(View.GONE);
                break;
            case OVERSPEED:
                holder.distanceView.setVisibility(View.VISIBLE);
                holder.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.status_overspeed));
                holder.distanceView.setText(DateUtils.formatDistance(data.getDistance()));
                holder.endAddressView.setVisibility(View.VISIBLE);
                holder.endAddressView.setText(endLocation);
                break;
            case IDLE:
                holder.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.status_yello));
                holder.distanceView.setVisibility(View.GONE);
                holder.endAddressView.setVisibility(View.GONE);
                break;
            case AC_ON:
                holder.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.ac_report));
                holder.distanceView.setVisibility(View.VISIBLE);
                holder.distanceView.setText(DateUtils.formatDistance(data.getDistance()));
                holder.endAddressView.setVisibility(View.VISIBLE);
                holder.endAddressView.setText(endLocation);
                break;
        }
        holder.durationView.setText(data.getTime());
        // For example start "S" and end "E" give "S to E".
        holder.timeView.setText(data.getStartDateTime() + " " + "to" + " " + data.getEndDateTime());
        // The tag links the view to this item for the click listener set in the holder.
        holder.itemView.setTag(data);
    }

    public void setItemListener(ReportItemListener listener) {
        ReportAdapter.itemListener = listener;
    }

    /**
     * Replaces the contents in place rather than swapping the list, then redraws every row.
     */
    public void setReports(List<ReportData> reports) {
        this.reports.clear();
        this.reports.addAll(reports);
        notifyDataSetChanged();
    }

    /**
     * Same rule as the start location, with the end POI and the end address.
     */
    public String buildEndLocation(ReportData data) {
        StringBuilder stringBuilder = new StringBuilder();
        String location;
        if (TextUtils.isEmpty(data.getEndAddress()) && TextUtils.isEmpty(data.getePoi())) {
            location = "Not found";
        } else {
            if (!TextUtils.isEmpty(data.getePoi())) {
                stringBuilder.append(data.getePoi()).append("\n");
            }
            if (!TextUtils.isEmpty(data.getEndAddress())) {
                stringBuilder.append(data.getEndAddress());
            }
            location = stringBuilder.toString();
        }
        return location;
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders here come from createRowHolder, so the cast holds.
        bindRow((ReportViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRowHolder(parent, viewType);
    }

    /**
     * Implemented by BaseReportActivity, which opens the detail screen for the tapped report.
     */
    public interface ReportItemListener {
        void onReportClicked(ReportData report);
    }
}

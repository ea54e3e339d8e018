/*
 * Shows maintenance alerts in a RecyclerView, one row per item in a list it shares with its
 * caller. Each row shows the alert name and a dated label. Service alerts show the last service
 * date, and other types show the due date, marked as expired or as a renewal by comparing it with
 * the current time. removeAt, insertAt and replaceAll change the shared list and tell the view
 * what changed. A tap on a row passes that row's alert to the click listener.
 */
package com.renlavel.gps.tracker.maintenance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.enums.MaintenanceType;
import com.renlavel.gps.tracker.model.MaintenanceAlertData;
import com.renlavel.gps.tracker.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MaintenanceAlertAdapter
    extends RecyclerView.Adapter<MaintenanceAlertAdapter.DataObjectHolder> {

  private AlertClickListener listener;
  /**
   * This is the caller's own list, so changes made here are seen by the caller.
   */
  private ArrayList<MaintenanceAlertData> alerts;
  private Context context;

  public MaintenanceAlertAdapter(Context context, ArrayList<MaintenanceAlertData> alerts,
      AlertClickListener clickListener) {
    this.context = context;
    this.alerts = alerts;
    this.listener = clickListener;
  }

  @Override
  public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.maintenance_alert_row, parent, false);
    return new DataObjectHolder(view);
  }

  public void removeAt(int position) {
    alerts.remove(position);
    notifyItemRemoved(position);
  }

  @Override
  public void onBindViewHolder(DataObjectHolder holder, int position) {
    MaintenanceAlertData data = alerts.get(position);
    // The item is kept on the view so the click listener reads the alert bound now, not one from
    // when the listener was made, because holders are reused for other rows.
    holder.viewForeground.setTag(data);
    holder.type.setText(data.getUiValue());
    MaintenanceType type = MaintenanceType.getByCode(data.getCode());
    String date;
    // Every branch sets the status icon's visibility, because a reused holder may still show it
    // from an earlier row.
    if(type==MaintenanceType.SERVICE){
      date="Last service on : ";
      holder.status.setVisibility(View.GONE);
    }else {
      // A due date before now counts as expired. A date of yesterday gives a negative compareTo,
      // so the row reads "Expired on" and shows the status icon.
      if ((DateUtils.parseDate(data.getDueDate())).compareTo(new Date()) < 0) {
        date = "Expired on : ";
        holder.status.setVisibility(View.VISIBLE);
      } else {
        date = "Renewal on : ";
        holder.status.setVisibility(View.GONE);
      }
    }

    switch (type) {
      case SERVICE:
        date = date + data.getLastServiceDate();
        break;
      case INSURANCE:
      case POLLUTION:
      case ROAD_TAX:
      case FITNESS_PERMIT:
      case All_INDIA_PERMIT:
        date = date + data.getDueDate();
        break;
    }
    holder.date.setText(date);
    holder.viewForeground.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        listener.onAlertClick((MaintenanceAlertData) view.getTag());
      }
    });
  }

  public void insertAt(MaintenanceAlertData item, int position) {
    alerts.add(position, item);
    notifyItemInserted(position);
  }

  public void replaceAll(List<MaintenanceAlertData> alerts) {
    // Clears and refills the same list instance so the caller's reference stays current.
    this.alerts.clear();
    this.alerts.addAll(alerts);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return alerts.size();
  }

  public interface AlertClickListener {

    void onAlertClick(MaintenanceAlertData data);
  }

  public static class DataObjectHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.iv_status)
    ImageView status;

    @BindView(R.id.view_foreground)
    RelativeLayout viewForeground;
    @BindView(R.id.view_background)
    RelativeLayout viewBackground;

    public DataObjectHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}

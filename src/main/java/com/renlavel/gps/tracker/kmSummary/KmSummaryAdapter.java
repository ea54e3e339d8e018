/*
 * Binds the km summary rows for GroupSummaryAdapter. It reads from the filtered list, not the full
 * one, so positions follow whatever subset is shown.
 */
package com.renlavel.gps.tracker.kmSummary;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.model.GroupSummaryKM;
import com.renlavel.gps.tracker.util.DateUtils;

import java.util.ArrayList;

/**
 * One row per vehicle of the visible subset: its number and its km; a tap goes to the listener.
 */
public class KmSummaryAdapter extends GroupSummaryAdapter {

  public KmSummaryAdapter(ArrayList<GroupSummaryKM> groups) {
    super(groups);
  }

  /**
   * Holds the two text views so that binding does not search the row each time.
   */
  static class KmViewHolder extends RecyclerView.ViewHolder {
    final TextView titleView;
    final TextView valueView;

    KmViewHolder(View view) {
      super(view);
      titleView = view.findViewById(R.id.km_row_title);
      valueView = view.findViewById(R.id.km_row_value);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new KmViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.km_summary_row, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Positions index filteredGroups, so they are valid only for the subset currently shown.
    final GroupSummaryKM item = filteredGroups.get(position);
    KmViewHolder row = (KmViewHolder) holder;
    row.titleView.setText(item.getVehicleNo());
    row.valueView.setText(DateUtils.formatDistance(item.getKm()) + " km");
    // Set again on every bind, so a recycled row reports the item it now shows.
    row.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        itemClickListener.onItemClick(item);
      }
    });
  }
}

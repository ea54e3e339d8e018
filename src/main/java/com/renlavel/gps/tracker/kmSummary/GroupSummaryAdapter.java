package com.renlavel.gps.tracker.kmSummary;

import android.support.v7.widget.RecyclerView;
import android.widget.Filter;
import android.widget.Filterable;

import com.renlavel.gps.tracker.model.GroupSummaryKM;

import java.util.ArrayList;
import java.util.List;

/**
 * groups holds the full data and filteredGroups the visible subset. getItemCount reads only the
 * subset. The click listener is static, so the adapter that set it last receives clicks for every
 * instance.
 */
public abstract class GroupSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
  public static OnItemClickListener itemClickListener;
  private String currentQuery = "";
  public ArrayList<GroupSummaryKM> groups;
  public ArrayList<GroupSummaryKM> filteredGroups;
  public boolean searchActive;

  public GroupSummaryAdapter(ArrayList<GroupSummaryKM> groups) {
    this.groups = groups;
    filteredGroups = new ArrayList<>();
  }

  public void setItemClickListener(OnItemClickListener itemClickListener) {
    GroupSummaryAdapter.itemClickListener = itemClickListener;
  }

  /**
   * The full list is replaced, not changed in place, because a filter still running on its worker
   * thread may be reading the old one.
   */
  public void setGroups(List<GroupSummaryKM> groups) {
    this.groups = new ArrayList<>(groups);
    filteredGroups.clear();
    filteredGroups.addAll(groups);
    // While a search is open, the stored query is re-run so fresh data stays filtered.
    if (this.searchActive) {
      getFilter().filter(currentQuery);
    } else {
      notifyDataSetChanged();
    }
  }

  @Override
  public Filter getFilter() {
    return new Filter() {
      @Override
      protected FilterResults performFiltering(CharSequence constraint) {
        // The query is kept for setGroups to reuse. Matching is a case-insensitive substring test
        // on the vehicle number. An empty query restores a copy of the full list. The result is
        // handed to publishResults only, since the main thread reads filteredGroups meanwhile.
        currentQuery = constraint.toString();
        ArrayList<GroupSummaryKM> filteredList;
        if (currentQuery.isEmpty())
          filteredList = new ArrayList<>(groups);

        else {
          filteredList = new ArrayList<>();
          for (GroupSummaryKM item : groups) {
            if (item.getVehicleNo().toLowerCase().contains(currentQuery.toLowerCase())) {
              filteredList.add(item);
            }
          }
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = filteredList;
        return filterResults;
      }

      @Override
      protected void publishResults(CharSequence constraint, FilterResults results) {
        // This runs on the main thread, after performFiltering has run on the filter's worker
        // thread.
        filteredGroups = (ArrayList<GroupSummaryKM>) results.values;
        notifyDataSetChanged();
      }
    };
  }

  @Override
  public int getItemCount() {
    return filteredGroups.size();
  }

  public interface OnItemClickListener {
    void onItemClick(GroupSummaryKM item);
  }
}

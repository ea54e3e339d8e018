/*
 * Shared base for vehicle list adapters. It holds the vehicle data, runs text and status
 * filtering, and offers helpers that subclasses call while binding rows: location text,
 * highlighting, text size, stale speed and click handling. updateVehicles is the entry point for
 * new data. It copies the list, refreshes elapsed times, and then hands off to the text filter,
 * the status filter or a plain refresh. The text filter matches on a worker thread and swaps
 * visibleVehicles on the UI thread, while the status filter runs on the calling thread.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.listener.VehicleDataListener;
import com.renlavel.gps.tracker.util.DateUtils;
import com.renlavel.gps.tracker.util.SessionManager;
import com.renlavel.gps.tracker.util.TextHighlighter;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.model.VehicleData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keeps two lists. allVehicles is the full set from the last update. visibleVehicles is what the
 * RecyclerView shows, and getItemCount counts only that list.
 */
public abstract class BaseVehicleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable {
   
    /**
     * Package-private; replaced as a whole by updateVehicles and only read elsewhere in this
     * class.
     */
    ArrayList<VehicleData> allVehicles;
    /**
     * Fixed at construction. When true, a row with no POI and no address starts an address lookup;
     * when false, it shows "Not found".
     */
    public boolean fetchAddressFromApi;
    public Context context;
    /**
     * Receives row clicks from attachClickListener; null until setVehicleDataListener is called.
     */
    public VehicleDataListener clickListener;
    /**
     * Either filter may replace this list with a new one instead of changing it in place, so don't
     * hold a reference to it across updates.
     */
    public ArrayList<VehicleData> visibleVehicles;
    /**
     * Starts as an empty string rather than null, because it is passed to the highlighter and
     * compared before any search runs. The filter stores it lowercased.
     */
    public String searchQuery = "";
    /**
     * Set from outside; updateVehicles reads it to rerun the text search on every new data set.
     */
    public boolean filterActive;
    /**
     * Set from outside; when true and no text search is active, updateVehicles reruns
     * applyStatusFilter.
     */
    public boolean statusFilterActive;
    /**
     * Compared by identity with VehicleStatus.getByUiValue of each vehicle's state; null means
     * show all.
     */
    public VehicleStatus statusFilter;
    public final TextHighlighter textFormatter;

    /**
     * Both lists start empty, so getItemCount returns 0 until updateVehicles is called. The
     * activity is kept as the Context for toasts, resources and the time-ago text.
     */
    public BaseVehicleListAdapter(FragmentActivity context, boolean fetchAddressFromApi) {
        this.fetchAddressFromApi = fetchAddressFromApi;
        allVehicles = new ArrayList<>();
        visibleVehicles = new ArrayList<>();
        this.context = context;
        // The highlighter is built once and reused by every setHighlightedText call; what
        // CHARACTERS mode matches is decided inside TextHighlighter.
        this.textFormatter = new TextHighlighter()
                .setMatchMode(TextHighlighter.MatchMode.CHARACTERS);
    }

    @Override
    public int getItemCount() {
        return visibleVehicles.size();
    }

    /**
     * Writes into the shared VehicleData objects, so both lists see the result. An empty since
     * value yields an empty elapsed text, and timeAgo is not called.
     */
    private void updateElapsedTimes(List<VehicleData> vehicleDataList) {
        for (VehicleData vehicleData : vehicleDataList) {
            // getSince is called without a null check, so it must return a non-null string.
            if (!vehicleData.getSince().isEmpty()) {
                vehicleData.setElapsedTime(DateUtils.timeAgo(vehicleData.getSince(), context));
            } else {
                vehicleData.setElapsedTime("");
            }
        }
    }

    /**
     * A null statusFilter restores every vehicle, sorted if sorting is on. Otherwise the matching
     * vehicles are listed in allVehicles order. The text search query plays no part here.
     */
    public void applyStatusFilter() {
        // A fresh list for the filtered path, so the previous visibleVehicles object is left as it
        // was.
        ArrayList<VehicleData> vehicleDataList = new ArrayList<>();

        if (this.statusFilter != null) {
            for (VehicleData vehicleData : this.allVehicles) {
                if (VehicleStatus.getByUiValue(vehicleData.getState()) == this.statusFilter) {
                    vehicleDataList.add(vehicleData);
                }
            }
            // Replaces the reference; a list taken from visibleVehicles before this call keeps its
            // old contents.
            this.visibleVehicles = vehicleDataList;
        } else {
            // The null branch instead refills the existing list in place.
            this.visibleVehicles.clear();
            this.visibleVehicles.addAll(this.allVehicles);
            // Same comparator and same session check as in updateVehicles, so both paths give the
            // same order.
            if (SessionManager.isSortEnabled()) {
                Collections.sort(visibleVehicles, VehicleData.StateComparator);
            }
        }
        // Redraws every row; no finer-grained change notices are sent.
        this.notifyDataSetChanged();
    }

    /**
     * The row's tag must hold its VehicleData before it can be clicked. setVehicleDataListener must have
     * been called first. NEW vehicles show a toast instead of reaching the listener.
     */
    public void attachClickListener(View rowLayout) {
        rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is read at click time, so rebinding a recycled row with a new tag
                // changes which vehicle is passed on.
                VehicleData vehicleData = (VehicleData) view.getTag();
                // Any mapped status other than NEW reaches the listener.
                if (VehicleStatus.getByUiValue(vehicleData.getState()) != VehicleStatus.NEW) {
                    clickListener.onVehicleData(vehicleData);
                } else {
                    Toast.makeText(context, "Location isn't available.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void setHighlightedText(TextView view, String text) {
        // Passes the current searchQuery, so highlights follow the last text search.
        textFormatter.highlightInto(view, text, searchQuery);
    }

    public void setVehicleDataListener(VehicleDataListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * With a POI, the text is the POI, then a newline, then the address. The POI gets an "At "
     * prefix unless it contains "from". Example: POI "Depot" and address "MG Road" give "At
     * Depot\nMG Road".
     */
    public void bindLocationText(VehicleData vehicleData, TextView tvLocation) {
        StringBuilder locationBuilder = new StringBuilder();
        locationBuilder.append("");
        if (!TextUtils.isEmpty(vehicleData.getPoi())) {
            // The test is case-sensitive. For example, the POI "5 km from Depot" is shown without
            // a prefix, while "From Depot" still gets "At ".
            if (!vehicleData.getPoi().contains("from")) {
                locationBuilder.append("At ");
            }
            // The newline is added even when there is no address, so the text then ends with a
            // line break.
            locationBuilder.append(vehicleData.getPoi()).append("\n");
            if (!TextUtils.isEmpty(vehicleData.getAddress())) {
                locationBuilder.append(vehicleData.getAddress());
            }
            setHighlightedText(tvLocation, locationBuilder.toString());
        } else {
            if (TextUtils.isEmpty(vehicleData.getAddress())) {
                // The view is set to an empty string right after getAddressFromAPI is started.
                if (fetchAddressFromApi) {
                    // Passes null as the second argument, so no listener hears when the lookup
                    // ends; only tvLocation is handed over.
                    vehicleData.getAddressFromAPI(tvLocation, null);
                }else {
                    // Reached only when lookups are off and the address is empty.
                    locationBuilder.append("Not found");
                }
            } else {
                locationBuilder.append(vehicleData.getAddress());
            }
            // Runs on both no-POI paths, so the text is highlighted with searchQuery just as on
            // the POI path.
            setHighlightedText(tvLocation, locationBuilder.toString());
        }
    }

    /**
     * status must be non-null. Any NullPointerException in here is swallowed and the speed is left
     * unchanged. At exactly 15 minutes the speed is kept.
     */
    public void clearStaleSpeed(VehicleData vehicle, VehicleStatus status) {
        try {
            Date lastUpdated = DateUtils.parseDateTime(vehicle.getLastUpdated());
            long elapsedMinutes = DateUtils.elapsedTime(lastUpdated, new Date(), TimeUnit.MINUTES);
            // A moving vehicle without updates for over 15 minutes is shown with zero speed
            if (status.equals(VehicleStatus.RUNNING) || status.equals(VehicleStatus.OVERSPEED)) {
                // Strictly greater: a RUNNING vehicle last updated 16 minutes ago gets speed 0,
                // while one at 15 keeps its speed. Vehicles in any other status are never changed,
                // whatever the gap.
                if (elapsedMinutes > 15) {
                    vehicle.setSpeed(0);
                }
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * The passed list is copied, not kept. When both flags are set, the text filter wins over the
     * status filter. Both filters rebuild visibleVehicles from allVehicles, so the sorted copy
     * made here survives only on the plain path. allVehicles is replaced, not changed in place,
     * because a text filter still running on its worker thread may be reading the old list.
     */
    public void updateVehicles(ArrayList<VehicleData> vehicles) {
        // The current visibleVehicles object is cleared and refilled in place rather than
        // replaced.
        this.visibleVehicles.clear();
        this.allVehicles = new ArrayList<>(vehicles);
        // Fills from the caller's list, not the copy; both hold the same VehicleData objects.
        this.visibleVehicles.addAll(vehicles);
        // Runs once over allVehicles. Because both lists share the objects, the visible rows get
        // the same elapsed text.
        updateElapsedTimes(this.allVehicles);
        if (SessionManager.isSortEnabled()) {
            // Sorts only visibleVehicles; allVehicles keeps the incoming order, which both filters
            // start from.
            Collections.sort(visibleVehicles, VehicleData.StateComparator);
        }
        if (filterActive) {
            // The filter finishes later on its worker thread. Until publishResults runs,
            // getItemCount sees the unfiltered list, and no notifyDataSetChanged is sent for it
            // here.
            getFilter().filter(searchQuery);
        } else if (statusFilterActive) {
            applyStatusFilter();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Text longer than 12 characters is fixed at 12sp. Otherwise the dimen, in pixels, is divided
     * by density. Example: 16dp at density 2 gives 32px, and 32 / 2 = 16 is applied as sp.
     */
    public void adjustTextSize(TextView textView, String text) {
        // Example: a 13-character text gets 12sp, while a 12-character one uses the dimen.
        if (text.length() > 12) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            // Dividing by density undoes the pixel conversion done by getDimension, and
            // COMPLEX_UNIT_SP then applies the user's font scale on top.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    context.getResources().getDimension(R.dimen.vehicle_list_von_txt_size) / context.getResources().getDisplayMetrics().density);
        }
    }

    /**
     * Returns a new Filter on each call. Matching is a case-insensitive substring test over
     * "vehicleNo alias address At poi". For example, "at dep" matches the POI "Depot".
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                
                // performFiltering runs on the Filter's worker thread, so it builds its own list
                // and leaves visibleVehicles, which the UI thread reads meanwhile, to
                // publishResults.
                searchQuery = constraint.toString().toLowerCase();
                ArrayList<VehicleData> filteredList;
                // constraint must be non-null for toString. searchQuery is written here on the
                // worker thread and read by setHighlightedText on the UI thread. An empty query
                // copies every vehicle in allVehicles order, unsorted.
                if (searchQuery.isEmpty()) {
                    filteredList = new ArrayList<>(allVehicles);
                } else {
                    filteredList = new ArrayList<>();
                    for (VehicleData vehicle : allVehicles) {
                        StringBuilder searchField = new StringBuilder();
                        // Fields are joined with spaces, so a query can span two of them. For
                        // example, number "KA01" with alias "Van" gives "KA01 Van ...", which "01
                        // van" matches.
                        searchField.append(vehicle.getVehicleNo()).append(" ");
                        searchField.append(TextUtils.isEmpty(vehicle.getAlias()) ? "" : vehicle.getAlias()).append(" ");
                        searchField.append(TextUtils.isEmpty(vehicle.getAddress()) ? "" : vehicle.getAddress()).append(" ");
                        // The "At " prefix lets a query starting with "at " match. Unlike in
                        // bindLocationText, it is added even when the POI contains "from".
                        searchField.append(TextUtils.isEmpty(vehicle.getPoi()) ? "" : "At " + vehicle.getPoi());
                        // Lowercasing both sides makes the test case-insensitive;
                        // String.toLowerCase uses the default locale.
                        if (searchField.toString().toLowerCase().contains(searchQuery)) {
                            filteredList.add(vehicle);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread and swaps the reference rather than copying into the old
                // list. The cast holds because performFiltering always stores an ArrayList of
                // VehicleData.
                visibleVehicles = (ArrayList<VehicleData>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}

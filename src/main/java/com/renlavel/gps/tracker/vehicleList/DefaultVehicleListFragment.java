/*
 * Shared base for vehicle list fragments. Once the view exists, it wraps the inherited
 * vehicleAdapter in a DefaultVehicleAdapter with its header shown and installs it on the recycler
 * view. It also registers itself for vehicle selections and swipe refreshes. A swipe calls
 * dataRefresher.refresh(), and every onApiResponse stops the spinner. Subclasses must bind
 * mRecyclerView and mSwipeRefreshLayout, and have vehicleAdapter assigned, before onViewCreated
 * runs.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.capeso.gps.R;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.listener.VehicleDataListener;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.VehicleData;
import com.renlavel.gps.tracker.view.BaseVehicleAdapter;
import com.renlavel.gps.tracker.view.DefaultVehicleAdapter;
import com.renlavel.gps.tracker.view.EmptyRecyclerView;

public abstract class DefaultVehicleListFragment extends VehicleListBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, VehicleDataListener {

    /**
     * The adapter actually installed on mRecyclerView, built around vehicleAdapter.
     */
    public BaseVehicleAdapter adapter;
    public Context context;

    @BindView(R.id.rv_vehicleList)
    public EmptyRecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;



    @Override
    public void setFetchAddressFromApi(boolean fetchAddressFromApi) {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for subclasses; VehicleListFragment uses it for the bottom sheet's layout manager
        // and adapter.
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DefaultVehicleAdapter(vehicleAdapter);
        adapter.setHeaderHidden(false);
        // Selections made through the inner adapter arrive in onVehicleData.
        vehicleAdapter.setVehicleDataListener(this);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        startAutoRefresh();
    }

    @Override
    public void onVehicleData(VehicleData data) {
        // Only records the choice; subclasses decide what to show for it.
        selectedVehicle = data;
    }

    // Swipe-to-refresh is only enabled while the list is scrolled to the top
    public void startAutoRefresh() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int x, int y) {
                // A null or empty list counts as top 0, so swiping stays enabled. If the first
                // attached row is partly scrolled off with top -40, swiping is disabled; at top 0
                // it is enabled again.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    @Override
    public void onApiResponse(ApiResponseModel apiResponse, ApiException exception) {
        // This runs whether or not exception is set, so a failed refresh still stops the spinner.
        mSwipeRefreshLayout.setRefreshing(false);    // Disabling the loading symbol

    }

    @Override
    public void onRefresh() {
        dataRefresher.refresh();    // SwipeRefreshLayout refresh
    }

    @Override
    public void onDataRequested() {
        // no need to implement here
    }
}

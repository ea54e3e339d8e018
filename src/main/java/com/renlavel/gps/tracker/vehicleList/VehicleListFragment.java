/*
 * Drives the default vehicle list screen. Above the list it shows a count per status, and tapping
 * a count cell filters the list to that status. Each successful API response recounts the states
 * in vehicleStatusCount and rewrites the seven counters. Choosing a vehicle stores it as
 * selectedVehicle and opens a bottom sheet of actions. handleMapAction then turns the chosen
 * item's id into a screen launch, a phone call or a share dialog, always using selectedVehicle.
 * setFetchAddressFromApi supplies the VehicleListAdapter that the base onViewCreated wraps, so it
 * must run before the view is created.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.livemap.LiveMapActivity;
import com.renlavel.gps.tracker.lock.LockActivity;
import com.renlavel.gps.tracker.maintenance.MaintenanceAlertActivity;
import com.renlavel.gps.tracker.map.SheetMenuItem;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.DefaultVehicleStatusCount;
import com.renlavel.gps.tracker.model.VehicleData;
import com.renlavel.gps.tracker.notifications.NotificationsActivity;
import com.renlavel.gps.tracker.report.DefaultReportActivity;
import com.renlavel.gps.tracker.route.RouteActivity;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.view.TimeToLiveShareDialog;

public class VehicleListFragment extends DefaultVehicleListFragment implements TimeToLiveShareDialog.Listener{

    @BindView(R.id.tv_overspeed)
    TextView tvOverspeed;
    @BindView(R.id.tv_running)
    TextView tvRunning;
    @BindView(R.id.tv_idle)
    TextView tvIdle;
    @BindView(R.id.tv_stop)
    TextView tvStop;
    @BindView(R.id.tv_unr)
    TextView tvUnr;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    /**
     * Created once in onCreate and reused for every response; showStatusCounts reads its fields
     * after each doStateCount.
     */
    DefaultVehicleStatusCount vehicleStatusCount;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleStatusCount= new DefaultVehicleStatusCount();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vehicle_list_fragment, container, false);
        // Binding inside onCreateView puts mRecyclerView and mSwipeRefreshLayout in place before
        // the base onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onApiUpdate(ApiResponseModel apiResponse, ApiException exception) {
        super.onApiUpdate(apiResponse, exception);
    }

    @Override
    public void onVehicleData(VehicleData data) {
        // super stores selectedVehicle first; the sheet and its actions read that field, so this
        // order must stay.
        super.onVehicleData(data);
        showBottomSheet();
    }
    @Override
    public void onApiResponse(ApiResponseModel apiResponse, ApiException exception) {
        // super stops the refresh spinner even when the call failed.
        super.onApiResponse(apiResponse, exception);
        // On an exception the counters keep the values from the last successful response.
        if(exception==null) {
            vehicleStatusCount.doStateCount(apiResponse.getVehicleDataList());
            showStatusCounts();
        }
    }

    @OnClick({R.id.fl_overspeed, R.id.fl_running, R.id.fl_idle, R.id.fl_stop, R.id.fl_unr, R.id.fl_all, R.id.fl_nodata})
    public void filterByStatus(View v) {
        // Each status cell sets statusFilterActive and statusFilter together, then calls
        // applyStatusFilter. fl_all turns the filter off and clears the status. The no-data cell
        // maps to VehicleStatus.NEW.
        switch (v.getId()) {
            case R.id.fl_all:
                vehicleAdapter.statusFilterActive =false;
                vehicleAdapter.statusFilter =null;
                vehicleAdapter.applyStatusFilter();
                break;
            case R.id.fl_idle:
                vehicleAdapter.statusFilterActive =true;
                vehicleAdapter.statusFilter = VehicleStatus.IDLE;
                vehicleAdapter.applyStatusFilter();
                break;
            case R.id.fl_nodata:
                vehicleAdapter.statusFilterActive =true;
                vehicleAdapter.statusFilter = VehicleStatus.NEW;
                vehicleAdapter.applyStatusFilter();
                break;
            case R.id.fl_overspeed:
                vehicleAdapter.statusFilterActive =true;
                vehicleAdapter.statusFilter = VehicleStatus.OVERSPEED;
                vehicleAdapter.applyStatusFilter();
                break;
            case R.id.fl_running:
                vehicleAdapter.statusFilterActive =true;
                vehicleAdapter.statusFilter = VehicleStatus.RUNNING;
                vehicleAdapter.applyStatusFilter();
                break;
            case R.id.fl_stop:
                vehicleAdapter.statusFilterActive =true;
                vehicleAdapter.statusFilter = VehicleStatus.STOPPED;
                vehicleAdapter.applyStatusFilter();
                break;
            case R.id.fl_unr:
                vehicleAdapter.statusFilterActive =true;
                vehicleAdapter.statusFilter = VehicleStatus.UNREACHABLE;
                vehicleAdapter.applyStatusFilter();
                break;
        }
    }
    private void showStatusCounts(){
        // Prefixing "" turns each count into text; for example, total 12 shows "12" instead of
        // being taken as a resource id.
        tvAll.setText("" + vehicleStatusCount.total);
        tvOverspeed.setText("" + vehicleStatusCount.overspeed);
        tvRunning.setText("" + vehicleStatusCount.running);
        tvIdle.setText("" + vehicleStatusCount.idle);
        tvStop.setText("" + vehicleStatusCount.stop);
        tvUnr.setText("" + vehicleStatusCount.unr);
        tvNodata.setText("" + vehicleStatusCount.noData);
    }
    @Override
    public void setFetchAddressFromApi(boolean fetchAddressFromApi){
        // Replaces vehicleAdapter outright. onViewCreated builds the shown adapter from whatever
        // this field holds at that moment, so the call has to come first.
        this.vehicleAdapter=new VehicleListAdapter(getActivity(), fetchAddressFromApi);
    }

//    ----------------------------------------------Bottom Sheet------------------------------------------------------

    private void handleMapAction(SheetMenuItem item){
        // Item ids map to actions: 1 live map, 2 route, 3 report, 4 call the driver, 5 share
        // dialog, 6 notifications, 7 maintenance alerts, 8 lock. Any other id does nothing. Every
        // case reads selectedVehicle.
        Intent intent;
        switch (item.getId()) {
            case 1:
                intent = new Intent(getActivity(), LiveMapActivity.class);
                intent.putExtra(AppConstants.vehicleIdKey, selectedVehicle.getVehicleId());
                intent.putExtra(AppConstants.vehicleNoKey, selectedVehicle.getVehicleNo());
                getActivity().startActivity(intent);
                break;
            case 2:
                intent = new Intent(getActivity(), RouteActivity.class);
                intent.putExtra(AppConstants.vehicleNoKey, selectedVehicle.getVehicleNo());
                intent.putExtra(AppConstants.vehicleTypeKey,selectedVehicle.getVehicleType());
                getActivity().startActivity(intent);
                break;
            case 3:
                intent = new Intent(getActivity(), DefaultReportActivity.class);
                intent.putExtra(AppConstants.vehicleNoKey, selectedVehicle.getVehicleNo());
                intent.putExtra(AppConstants.vehicleTypeKey,selectedVehicle.getVehicleType());
                getActivity().startActivity(intent);
                break;
            case 4:
                // Delegates the call to the inherited baseActivity instead of starting an intent
                // here.
                baseActivity.callPhone(selectedVehicle.getDriverPhoneNo());
                break;
            case 5:
                FragmentManager fm = getActivity().getSupportFragmentManager();
                TimeToLiveShareDialog dialog = TimeToLiveShareDialog.newInstance(selectedVehicle.getVehicleNo());
                // The chosen duration comes back through onDurationSelected on this fragment.
                dialog.setListener(VehicleListFragment.this);
                dialog.show(fm, "fragment_time_to_live");
                break;
            case 6:
                intent = new Intent(getActivity(), NotificationsActivity.class);
                intent.putExtra(AppConstants.vehicleIdKey, selectedVehicle.getVehicleId());
                intent.putExtra(AppConstants.vehicleNoKey, selectedVehicle.getVehicleNo());
                getActivity().startActivity(intent);
                break;
            case 7:
                intent = new Intent(getActivity(), MaintenanceAlertActivity.class);
                intent.putExtra(AppConstants.vehicleIdKey, selectedVehicle.getVehicleId());
                intent.putExtra(AppConstants.vehicleNoKey, selectedVehicle.getVehicleNo());
                getActivity().startActivity(intent);
                break;
            case 8:
                intent = new Intent(getActivity(), LockActivity.class);
                intent.putExtra(AppConstants.vehicleIdKey, selectedVehicle.getVehicleId());
                intent.putExtra(AppConstants.vehicleNoKey, selectedVehicle.getVehicleNo());
                // Unlike cases 2 and 3, the device type rather than the vehicle type goes under
                // vehicleTypeKey, along with lock state and SIM number.
                intent.putExtra(AppConstants.vehicleTypeKey, selectedVehicle.getDeviceType());
                intent.putExtra(AppConstants.isLockKey, selectedVehicle.isLock());
                intent.putExtra(AppConstants.simNumberKey, selectedVehicle.getSimNo());
                getActivity().startActivity(intent);
                break;
        }
    }
    private void showBottomSheet() {
        // A new dialog is built for every selection and is not kept once dismissed.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.HomeBottomDialog);
        // Inflated with a null root because setContentView supplies the parent.
        View sheetView = getActivity().getLayoutInflater().inflate(R.layout.bottom_sheet_dialog, null);
        RecyclerView recyclerView = (RecyclerView) sheetView.findViewById(R.id.bottomsheet_recyclerView);
        recyclerView.setHasFixedSize(true);
        // Four columns, so eight items lay out as two rows of four.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        BottomSheetAdapter.BottomSheetItemListener listener = new BottomSheetAdapter.BottomSheetItemListener() {
            @Override
            public void onItemClick(SheetMenuItem item) {
                if (bottomSheetDialog == null) {
                    return;
                }
                // The action runs before dismiss, while the dialog is still showing over
                // getActivity().
                handleMapAction(item);
                bottomSheetDialog.dismiss();
            }
        };
        // The adapter receives selectedVehicle as it stands now; a later selection builds a new
        // sheet.
        BottomSheetAdapter bottomSheetAdapter = new BottomSheetAdapter(selectedVehicle, getMenuItems(), context, listener);
        recyclerView.setAdapter(bottomSheetAdapter);

        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();
    }

    @Override
    public void onDurationSelected(long minutes) {
        // Passes the chosen minutes to the host activity, together with the selected vehicle's
        // number, driver phone, address, id and coordinates.
        baseActivity.onLocation(minutes, selectedVehicle.getVehicleNo(), selectedVehicle.getDriverPhoneNo(),
                selectedVehicle.getAddress(), selectedVehicle.getVehicleId(), selectedVehicle.getLat(), selectedVehicle.getLng());
    }

}

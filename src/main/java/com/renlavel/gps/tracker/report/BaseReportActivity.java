/*
 * Shared base for report screens: an applied filter becomes a report request, the response fills
 * the row list, and loaded results can then be downloaded or emailed. onFilterApplied stores the
 * filter and calls applyFilter, which builds an IntervalRequest for the presenter, and the answer
 * returns through onReportResponse. The noRecords flag, set by that response, gates both download
 * and email. A row tap opens the screen the subclass names in getDetailActivity.
 */
package com.renlavel.gps.tracker.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.IntervalRequest;
import com.renlavel.gps.tracker.model.ReportData;
import com.renlavel.gps.tracker.model.ReportFilterObject;
import com.renlavel.gps.tracker.util.AnalyticsLogger;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.PermissionHelper;
import com.renlavel.gps.tracker.view.EmailDialog;
import com.renlavel.gps.tracker.view.ReportFilterView;

public abstract class BaseReportActivity extends BaseActivity implements PermissionHelper.StorageCallback, ReportCallbacks.ResponseListener, ReportAdapter.ReportItemListener, EmailDialog.EmailListener, ReportFilterView.FilterListener {
    /**
     * Created in onCreate with this activity as its listener, so report and email results come
     * back to onReportResponse and onEmailResponse.
     */
    private ReportPresenter presenter;
    /**
     * Set only by onFilterApplied; downloadReport and onEmailEntered read the date range, report
     * types and email from the last filter applied.
     */
    private ReportFilterObject filterObject;
    /**
     * Read from the launching intent in onCreate and sent with every request, download and detail
     * intent.
     */
    public String vehicleNumber;
    public String vehicleType;
    /**
     * Not assigned in this class, yet onFilterApplied and onReportResponse call it, so a subclass
     * must set it before either runs.
     */
    public ReportAdapter adapter;
    /**
     * Starts true, so download and email are refused until a response with at least one row
     * arrives; an error or an empty result sets it back to true.
     */
    boolean noRecords = true;

    private void showEmailDialog() {
        FragmentManager manager = getSupportFragmentManager();
        EmailDialog emailDialog = EmailDialog.newInstance();
        // Registering this activity makes onEmailEntered receive the typed address.
        emailDialog.setListener(this);
        emailDialog.show(manager, "email_dialog");
    }

    private void downloadReport() {
        // The service gets the vehicle number plus the range and report types of the last filter;
        // with no loaded rows nothing starts.
        if (!noRecords) {
            Intent intent = new Intent(this, DownloadService.class);
            intent.putExtra(AppConstants.vehicleNoKey, vehicleNumber);
            intent.putExtra(AppConstants.dateRangeKey, filterObject.getDateRange());
            intent.putExtra(AppConstants.reportTypesKey, filterObject.getReportTypes());
            startService(intent);
            Toast.makeText(this, "Starting Downloading...", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "No record available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReportResponse(ApiResponseModel response, ApiException error) {
        // Hidden first, whatever the outcome, because onFilterApplied showed it for this request.
        loader.hideLoader();
        if (error == null) {
            // A non-empty list replaces the adapter rows; an empty one leaves the rows cleared in
            // onFilterApplied and only shows a toast.
            if (response.getStatusReportList().size() > 0) {
                noRecords = false;
                adapter.setReports(response.getStatusReportList());
            } else {
                noRecords = true;
                Toast.makeText(this, "No record found", Toast.LENGTH_SHORT).show();
            }
        } else {
            noRecords = true;
            handleError(error);
        }
    }

    /**
     * The vehicle type goes out under vehicleTypeKey, the same key onCreate reads it from. fromKey
     * "report" makes the route screen build its date range from these start and end values.
     */
    @Override
    public void onReportClicked(ReportData data) {
        Intent intent = new Intent(this, getDetailActivity());
        intent.putExtra(AppConstants.vehicleNoKey, vehicleNumber);
        intent.putExtra(AppConstants.startDateKey, data.getStartDateTime());
        intent.putExtra(AppConstants.endDateKey, data.getEndDateTime());
        intent.putExtra(AppConstants.fromKey, "report");
        intent.putExtra(AppConstants.vehicleTypeKey, vehicleType);
        startActivity(intent);
    }

    /**
     * Names the activity opened for a tapped row; onReportClicked builds its intent.
     */
    abstract public Class getDetailActivity();

    public void applyFilter(ReportFilterObject filterObject) {
        // The vehicle number comes from the activity field, not from the filter; the result
        // arrives later in onReportResponse.
        IntervalRequest request = new IntervalRequest();
        request.setReportTypes(filterObject.getReportTypes());
        request.setDateRange(filterObject.getDateRange());
        request.setIdleRange(filterObject.getIdleRange());
        request.setVehicleNumber(vehicleNumber);
        presenter.requestReport(request);
        AnalyticsLogger.logReportPage(filterObject.getDateRange(), vehicleNumber);
    }

    @Override
    public void onEmailEntered(String email) {
        // Only a non-empty address matching the platform email pattern is stored on the current
        // filter, and the whole filter is sent, so the email covers the same vehicle, range and
        // types as the loaded report.
        if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            loader.showLoader();
            filterObject.setEmail(email);
            presenter.requestEmail(filterObject);
        } else {
            Toast.makeText(this, "Please enter a valid email address.", Toast.LENGTH_SHORT).show();
        }
    }

    public void onEmailClicked() {
        // Like download, the dialog only opens once rows have loaded.
        if (!noRecords) {
            showEmailDialog();
        } else {
            Toast.makeText(this, "No record available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEmailResponse(ApiResponseModel response, ApiException error) {
        loader.hideLoader();
        if (error == null) {
            Toast.makeText(this, "Email sent successfully", Toast.LENGTH_SHORT).show();
        } else {
            handleError(error);
        }
    }

    @Override
    public void onFilterApplied(ReportFilterObject filterObject) {
        // The filter is stored before the request so later downloads and emails reuse it; old rows
        // are cleared, and the loader shown here is hidden in onReportResponse.
        this.filterObject = filterObject;
        this.filterObject.setVehicleNo(vehicleNumber);
        adapter.clear();
        applyFilter(filterObject);
        loader.showLoader();
    }

    @Override
    public void onStorageResult(boolean granted) {
        // Download starts only when storage permission was granted.
        if (granted) {
            downloadReport();
        } else {
            Toast.makeText(this, "Please provide write permission to download the file.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleNumber = getIntent().getStringExtra(AppConstants.vehicleNoKey);
        vehicleType = getIntent().getStringExtra(AppConstants.vehicleTypeKey);
        // Built after the intent extras are read, ready for the first applied filter.
        presenter = new ReportPresenter(this);
    }
}

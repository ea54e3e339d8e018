/*
 * Wraps each ApiService call that answers with ApiResponseModel and folds the three kinds of
 * failure into one listener callback. Every public method builds its Call and hands it to send,
 * which enqueues it asynchronously; the result comes back on the main thread. The listener field
 * is read when the answer arrives, not when the request is sent, so a call to enqueue made before
 * then redirects the result.
 */
package com.renlavel.gps.tracker.api;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.listener.ApiResponseListener;
import com.renlavel.gps.tracker.model.APIErrorModel;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.IntervalRequest;
import com.renlavel.gps.tracker.model.MaintenanceAlertData;
import com.renlavel.gps.tracker.model.PasswordData;
import com.renlavel.gps.tracker.model.ReportFilterObject;
import com.renlavel.gps.tracker.util.AnalyticsLogger;
import com.renlavel.gps.tracker.util.ApiErrorParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One request per instance: enqueue the listener first, then call one method. The request is sent
 * even without a listener. The listener gets (body, null), or (null, ApiException) on an HTTP
 * error, a nonzero code in the body or a network failure.
 */
public class ApiRepository {

    /**
     * Created with the instance, from the Retrofit instance current at that time; ServiceFactory
     * rebuilds only when a later createService call sees a changed base URL.
     */
    private final ApiService service = ServiceFactory.createService(ApiService.class);
    /**
     * Null until enqueue is called. With a null listener the answer is dropped, though a network
     * failure is still logged.
     */
    private ApiResponseListener listener;

    public void enqueue(ApiResponseListener listener) {
        this.listener = listener;
    }

    public void login(String userName, String password) {
        send(service.login(userName, password));
    }

    public void registerDevice(String token, String androidId) {
        send(service.registerDevice(token, androidId));
    }

    public void unregisterDevice(String androidId) {
        send(service.unregisterDevice(androidId));
    }

    public void getVehicle(String group) {
        send(service.getVehicle(group));
    }

    public void getRouteHistory(String dateRange, String vehicleNo) {
        send(service.getRouteHistory(dateRange, vehicleNo));
    }

    public void requestReportStatus(IntervalRequest request) {
        send(service.requestReportStatus(request));
    }

    public void requestReport(ReportFilterObject filter) {
        send(service.requestReport(filter));
    }

    public void getGroupReport(String dateFrom, String dateTo) {
        send(service.getGroupReport(dateFrom, dateTo));
    }

    public void getKmReport(String dateFrom, String dateTo) {
        send(service.getKmReport(dateFrom, dateTo));
    }

    public void getNotifications(String vehicleId) {
        send(service.getNotifications(vehicleId));
    }

    public void addService(MaintenanceAlertData service) {
        // The parameter shadows the field, so the field is reached as this.service.
        send(this.service.addService(service));
    }

    public void getVehicleService(String vehicleId) {
        send(service.getVehicleService(vehicleId));
    }

    public void deleteVehicleService(String serviceEntityId) {
        send(service.deleteVehicleService(serviceEntityId));
    }

    public void changePassword(PasswordData data) {
        send(service.changePassword(data));
    }

    public void logout() {
        send(service.logout());
    }

    private void send(Call<ApiResponseModel> call) {
        call.enqueue(new Callback<ApiResponseModel>() {
            @Override
            public void onResponse(Call<ApiResponseModel> call, Response<ApiResponseModel> response) {
                // Checked first, so nothing else runs for a request with no listener.
                if (listener == null) return;
                ApiResponseModel body = response.body();
                if (!response.isSuccessful()) {
                    APIErrorModel error = ApiErrorParser.parseError(response);
                    // Falls back to the HTTP status text, such as "Not Found", when the parsed
                    // error body has no message.
                    listener.onResponse(null, new ApiException(error.getMessage() != null ? error.getMessage() : response.message()));
                } else if (body.getCode() != 0) {
                    listener.onResponse(null, new ApiException(body.getMessage()));
                } else {
                    listener.onResponse(body, null);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseModel> call, Throwable t) {
                AnalyticsLogger.logNetworkError(t.getMessage());
                // The raw failure message goes only to analytics; the user sees the fixed text.
                if (listener != null)
                    listener.onResponse(null, new ApiException("Unable to reach the server. Please check your connection."));
            }
        });
    }
}

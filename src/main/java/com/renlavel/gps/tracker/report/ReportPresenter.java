package com.renlavel.gps.tracker.report;

import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.listener.ApiResponseListener;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.IntervalRequest;
import com.renlavel.gps.tracker.model.ReportFilterObject;

/**
 * Each request builds a fresh ApiRepository and registers a listener for its single response.
 */
public class ReportPresenter implements ApiResponseListener {
    public final ReportCallbacks.ResponseListener listener;

    public ReportPresenter(ReportCallbacks.ResponseListener listener) {
        this.listener = listener;
    }


    public void requestReport(IntervalRequest request) {
        ApiRepository repo = new ApiRepository();
        repo.enqueue(this);
        repo.requestReportStatus(request);
    }


    /**
     * The email request gets its own listener, so its response never reaches the report callback,
     * whichever request was issued last.
     */
    public void requestEmail(ReportFilterObject reportFilterObject) {
        ApiRepository repo = new ApiRepository();
        repo.enqueue(new ApiResponseListener() {
            @Override
            public void onResponse(ApiResponseModel response, ApiException error) {
                listener.onEmailResponse(response,error);
            }
        });
        repo.requestReport(reportFilterObject);
    }

    /**
     * Report requests register the presenter itself, so only their responses arrive here.
     */
    @Override
    public void onResponse(ApiResponseModel response, ApiException error) {
        listener.onReportResponse(response,error);
    }
}

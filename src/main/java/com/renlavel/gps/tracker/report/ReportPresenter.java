package com.renlavel.gps.tracker.report;

import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.listener.ApiResponseListener;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.IntervalRequest;
import com.renlavel.gps.tracker.model.ReportFilterObject;

/**
 * Each request builds a fresh ApiRepository and registers this presenter for its single response.
 */
public class ReportPresenter implements ApiResponseListener {
    public final ReportCallbacks.ResponseListener listener;

    public ReportPresenter(ReportCallbacks.ResponseListener listener) {
        this.listener = listener;
    }


    public void requestReport(IntervalRequest request) {
        isEmailRequest = false;
        ApiRepository repo = new ApiRepository();
        repo.enqueue(this);
        repo.requestReportStatus(request);
    }


    public void requestEmail(ReportFilterObject reportFilterObject) {
        isEmailRequest = true;
        ApiRepository repo = new ApiRepository();
        repo.enqueue(this);
        repo.requestReport(reportFilterObject);
    }

    /**
     * The flag holds only the kind of the most recent request. Every response is routed by
     * whichever request was issued last.
     */
    private boolean isEmailRequest  = false;
    @Override
    public void onResponse(ApiResponseModel response, ApiException error) {
        if (isEmailRequest){
            listener.onEmailResponse(response,error);
        }else {
            listener.onReportResponse(response,error);
        }
    }
}

/*
 * Declares the callbacks that deliver report and email results, each as a response or an error.
 */
package com.renlavel.gps.tracker.report;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public interface ReportCallbacks {
    interface ResponseListener {
        void onReportResponse(ApiResponseModel response, ApiException error);

        void onEmailResponse(ApiResponseModel response, ApiException error);
    }

}

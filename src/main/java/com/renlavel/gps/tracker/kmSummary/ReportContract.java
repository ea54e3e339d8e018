/*
 * Holds the package-private callback that GroupReportRequester answers with a model or an
 * ApiException.
 */
package com.renlavel.gps.tracker.kmSummary;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public class ReportContract {
  interface ReportCallback {
    void onResponse(ApiResponseModel response, ApiException e);
  }

}

/*
 * Holds the package-private callback that BaseKmSummaryActivity implements to receive group
 * summary results.
 */
package com.renlavel.gps.tracker.kmSummary;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public class SummaryContract {

  interface SummaryCallback {
    void onResponse(ApiResponseModel response, ApiException e);
  }
}

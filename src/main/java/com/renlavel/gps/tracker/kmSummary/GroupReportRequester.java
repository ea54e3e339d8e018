/*
 * Relays a km report request to a ReportContract.ReportCallback. requestGroupReport builds its own
 * ApiRepository and registers this object as the listener before starting getKmReport. onResponse
 * passes the model and error through unchanged.
 */
package com.renlavel.gps.tracker.kmSummary;

import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.listener.ApiResponseListener;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public class GroupReportRequester implements ApiResponseListener {
  public final ReportContract.ReportCallback callback;

  public GroupReportRequester(ReportContract.ReportCallback callback) {
    this.callback = callback;
  }

  public void requestGroupReport(String dateFrom, String dateTo) {
    ApiRepository repository = new ApiRepository();
    repository.enqueue(this);
    repository.getKmReport(dateFrom, dateTo);
  }

  @Override
  public void onResponse(ApiResponseModel response, ApiException e) {
    this.callback.onResponse(response, e);
  }
}

/*
 * Relays a group summary request to a SummaryContract.SummaryCallback. Each call builds its own
 * ApiRepository and registers this object before starting getGroupReport. onResponse forwards the
 * model and error unchanged.
 */
package com.renlavel.gps.tracker.kmSummary;

import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.listener.ApiResponseListener;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public class GroupSummaryRequester implements ApiResponseListener {
  public final SummaryContract.SummaryCallback callback;

  public GroupSummaryRequester(SummaryContract.SummaryCallback callback) {
    this.callback = callback;
  }

  /**
   * BaseKmSummaryActivity.loadReport calls this with a combined range string and null.
   */
  public void requestGroupSummary(String dateFrom, String dateTo) {
    ApiRepository repository = new ApiRepository();
    repository.enqueue(this);
    repository.getGroupReport(dateFrom, dateTo);
  }

  @Override
  public void onResponse(ApiResponseModel response, ApiException e) {
    this.callback.onResponse(response, e);
  }
}

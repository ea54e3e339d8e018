package com.renlavel.gps.tracker.maintenance;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public class MaintenanceContract {

  /**
   * Marks a request, so the presenter knows which view callback gets its reply.
   */
  enum MaintenanceRequestType {
    list,
    save,
    delete,
  }

  interface MaintenanceView {

    void onAlertsFetched(ApiResponseModel data, ApiException error);

    void onAlertSaved(ApiResponseModel data, ApiException error);

    void onAlertDeleted(ApiResponseModel data, ApiException error);
  }
}

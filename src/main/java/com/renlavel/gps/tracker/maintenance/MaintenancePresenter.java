/*
 * Sends maintenance alert requests for the activity, each on a new ApiRepository, and routes the
 * replies to the view. save, fetchAlerts and deleteAlert each register a listener for their own
 * request type before sending the call. That listener feeds onResponse, which picks onAlertSaved,
 * onAlertsFetched or onAlertDeleted. No request state is stored on the presenter itself.
 */
package com.renlavel.gps.tracker.maintenance;

import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.listener.ApiResponseListener;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.MaintenanceAlertData;

public class MaintenancePresenter {

  public final MaintenanceContract.MaintenanceView view;

  public MaintenancePresenter(MaintenanceContract.MaintenanceView view) {
    this.view = view;
  }

  public void save(MaintenanceAlertData service) {
    ApiRepository apiRepository = new ApiRepository();
    // The listener is registered before addService starts the request.
    apiRepository.enqueue(replyTo(MaintenanceContract.MaintenanceRequestType.save));
    apiRepository.addService(service);
  }

  public void fetchAlerts(String vehicleId) {
    ApiRepository apiRepository = new ApiRepository();
    apiRepository.enqueue(replyTo(MaintenanceContract.MaintenanceRequestType.list));
    apiRepository.getVehicleService(vehicleId);
  }

  /**
   * Each request gets its own listener, which hands the reply on with that request's type, so
   * replies to requests in flight together each reach their own view callback.
   */
  private ApiResponseListener replyTo(final MaintenanceContract.MaintenanceRequestType requestType) {
    return new ApiResponseListener() {
      @Override
      public void onResponse(ApiResponseModel bean, ApiException error) {
        MaintenancePresenter.this.onResponse(requestType, bean, error);
      }
    };
  }

  /**
   * Dispatches on the type captured by replyTo. For example, a delete reply arrives with delete
   * and reaches onAlertDeleted even if a fetch is still pending.
   */
  void onResponse(MaintenanceContract.MaintenanceRequestType requestType, ApiResponseModel bean, ApiException error) {
    switch (requestType) {
      case list:
        view.onAlertsFetched(bean, error);
        break;
      case save:
        view.onAlertSaved(bean, error);
        break;
      case delete:
        view.onAlertDeleted(bean, error);
        break;
    }
  }

  public void deleteAlert(String serviceEntityId) {
    ApiRepository apiRepository = new ApiRepository();
    apiRepository.enqueue(replyTo(MaintenanceContract.MaintenanceRequestType.delete));
    apiRepository.deleteVehicleService(serviceEntityId);
  }
}

package com.renlavel.gps.tracker.maintenance;

import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.listener.ApiResponseListener;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.MaintenanceAlertData;

public class MaintenancePresenter implements ApiResponseListener {

  public final MaintenanceContract.MaintenanceView view;
  /**
   * Holds only the latest request's type; each new call overwrites it, and onResponse dispatches
   * on it.
   */
  MaintenanceContract.MaintenanceRequestType requestType;

  public MaintenancePresenter(MaintenanceContract.MaintenanceView view) {
    this.view = view;
  }

  public void save(MaintenanceAlertData service) {
    requestType = MaintenanceContract.MaintenanceRequestType.save;
    ApiRepository apiRepository = new ApiRepository();
    // A new repository is used per request, and the listener is enqueued before the request is
    // sent.
    apiRepository.enqueue(this);
    apiRepository.addService(service);
  }

  public void fetchAlerts(String vehicleId) {
    requestType = MaintenanceContract.MaintenanceRequestType.list;
    ApiRepository apiRepository = new ApiRepository();
    apiRepository.enqueue(this);
    apiRepository.getVehicleService(vehicleId);
  }

  @Override
  public void onResponse(ApiResponseModel bean, ApiException error) {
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

  /**
   * MaintenanceAlertActivity.onSwiped calls this from its Timer thread after the undo window.
   */
  public void deleteAlert(String serviceEntityId) {
    requestType = MaintenanceContract.MaintenanceRequestType.delete;
    ApiRepository apiRepository = new ApiRepository();
    apiRepository.enqueue(this);
    apiRepository.deleteVehicleService(serviceEntityId);
  }
}

/*
 * Forwards vehicle list results from the API to a VehicleListContract.VehicleListCallback. Each
 * request builds its own ApiRepository and registers this object as the listener before calling
 * getVehicle. onResponse passes the model and exception on unchanged.
 */
package com.renlavel.gps.tracker.livemap;

import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.listener.ApiResponseListener;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.vehicleList.VehicleListContract;

public class LiveVehicleRequester implements ApiResponseListener {
  public final VehicleListContract.VehicleListCallback callback;

  public LiveVehicleRequester(VehicleListContract.VehicleListCallback callback) {
    this.callback = callback;
  }

  /**
   * Differs from requestVehicles only in passing an empty string as the group.
   */
  public void requestAllVehicles() {
    ApiRepository repository = new ApiRepository();
    repository.enqueue(this);
    repository.getVehicle("");
  }

  public void requestVehicles(String group) {
    ApiRepository repository = new ApiRepository();
    repository.enqueue(this);
    repository.getVehicle(group);
  }

  @Override
  public void onResponse(ApiResponseModel model, ApiException ex) {
    this.callback.onResponse(model, ex);
  }
}

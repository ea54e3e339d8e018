/*
 * Declares the fleet server's endpoints for Retrofit, which builds the implementation through
 * ServiceFactory.createService. All calls but two answer with the shared ApiResponseModel
 * envelope; downloadReport returns the raw body and reverseGeocode its own model. The paths have
 * no leading slash, so they are resolved against the base URL.
 */
package com.renlavel.gps.tracker.api;

import com.renlavel.gps.tracker.model.AddressResponseModel;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.IntervalRequest;
import com.renlavel.gps.tracker.model.MaintenanceAlertData;
import com.renlavel.gps.tracker.model.PasswordData;
import com.renlavel.gps.tracker.model.ReportFilterObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The fleet server's calls. ServiceFactory adds the session's Authorization header to each.
 */
public interface ApiService {

    /**
     * Form-encoded, so the credentials go in the request body as the username and password fields.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<ApiResponseModel> login(@Field("username") String userName, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/device/register")
    Call<ApiResponseModel> registerDevice(@Field("token") String token, @Field("androidId") String androidId);

    @FormUrlEncoded
    @POST("api/device/unregister")
    Call<ApiResponseModel> unregisterDevice(@Field("androidId") String androidId);

    @GET("api/vehicles")
    Call<ApiResponseModel> getVehicle(@Query("group") String group);

    @GET("api/route")
    Call<ApiResponseModel> getRouteHistory(@Query("dateRange") String dateRange, @Query("vehicleNo") String vehicleNo);

    @POST("api/report/status")
    Call<ApiResponseModel> requestReportStatus(@Body IntervalRequest request);

    @POST("api/report/email")
    Call<ApiResponseModel> requestReport(@Body ReportFilterObject filter);

    /**
     * Returns the raw bytes, so no Gson conversion runs. ApiRepository has no wrapper for this
     * call.
     */
    @GET("api/report/download")
    Call<ResponseBody> downloadReport(@Query("vehicleNo") String vehicleNo, @Query("reportTypes") String reportTypes, @Query("dateRange") String dateRange);

    /**
     * The first argument is sent under the query name dateRange, and the second as dateTo.
     */
    @GET("api/report/group")
    Call<ApiResponseModel> getGroupReport(@Query("dateRange") String dateFrom, @Query("dateTo") String dateTo);

    @GET("api/report/km")
    Call<ApiResponseModel> getKmReport(@Query("dateRange") String dateFrom, @Query("dateTo") String dateTo);

    @GET("api/notifications")
    Call<ApiResponseModel> getNotifications(@Query("vehicleId") String vehicleId);

    @POST("api/service")
    Call<ApiResponseModel> addService(@Body MaintenanceAlertData service);

    @GET("api/service")
    Call<ApiResponseModel> getVehicleService(@Query("vehicleId") String vehicleId);

    /**
     * The id is put into the path; for example, "42" gives api/service/42.
     */
    @DELETE("api/service/{id}")
    Call<ApiResponseModel> deleteVehicleService(@Path("id") String serviceEntityId);

    @POST("api/password")
    Call<ApiResponseModel> changePassword(@Body PasswordData data);

    @POST("api/logout")
    Call<ApiResponseModel> logout();

    /**
     * Retrofit leaves a null coordinate out of the query.
     */
    @GET("api/geocode")
    Call<AddressResponseModel> reverseGeocode(@Query("lat") Double lat, @Query("lng") Double lng);
}

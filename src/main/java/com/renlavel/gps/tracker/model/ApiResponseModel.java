/*
 * Gson-mapped envelope for the server's replies. It holds status, code and message, one field for
 * each kind of payload, a generic data field, the login tokens and the user profile. Each field
 * takes the JSON key of its own name unless @SerializedName gives another. Keys a reply lacks
 * leave their fields null, or 0 for code, so callers check the getter for whatever the endpoint
 * returns. The setters let code build a response by hand.
 */
package com.renlavel.gps.tracker.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * T is the type of data; since generics are erased, Gson fills data as T only when the full
 * response type, such as through a TypeToken, names it, and otherwise with its own generic maps
 * and lists.
 */
public class ApiResponseModel<T> {

    String status;
    /**
     * An int, so a reply with no code key reads as 0.
     */
    int code;
    String message;

    /**
     * Read from the "serviceAlertResponseDTOList" key, not the field's own name.
     */
    @SerializedName(value = "serviceAlertResponseDTOList")
    ArrayList<MaintenanceAlertData> maintenanceAlertDataArrayList;

    /**
     * The tokens use the snake_case keys access_token and refresh_token.
     */
    @SerializedName(value = "access_token")
    String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Filled from a "renlavelUserDTO" object in the reply.
     */
    RenlavelUserDTO renlavelUserDTO;

    @SerializedName(value = "refresh_token")
    String refreshToken;

    public ArrayList<VehicleData> getVehicleDataList() {
        return vehicleDataList;
    }

    public ArrayList<GraphDataDashboard> getGraphDataList() {
        return graphDataList;
    }

    public TotalSummeryDashboard getDashboardData() {
        return dashboardData;
    }


    public ArrayList<RoutePerDate> getRouteDataList() {
        return routeDataList;
    }

    /**
     * The getter and setter say notificationsData, but the JSON key is the field name,
     * notifications.
     */
    public ArrayList<NotificationResponse> getNotificationsData() {
        return notifications;
    }

    /**
     * Each of these is set only when the reply carries a key spelled exactly as the field.
     */
    ArrayList<VehicleData> vehicleDataList;
    ArrayList<GraphDataDashboard> graphDataList;
    ArrayList<NotificationResponse> notifications;
    TotalSummeryDashboard dashboardData;
    ArrayList<StoppageSummaryDTO> stoppageModels;
    ArrayList<ReportData> statusReportList;
    ArrayList<GroupSummaryKM> groupReportData;
    /**
     * Declared as LinkedHashMap, so Gson keeps the keys in the order they appear in the JSON.
     */
    LinkedHashMap<String, ArrayList<DayWiseKm>> kmDetailReport;
    ArrayList<RoutePerDate> routeDataList;
    /**
     * Public, so it can be read or set directly as well as through getData and setData.
     */
    public T data;
    ArrayList<TravelSummaryDTO> statusGroupReportResponseModels;
    ArrayList<SubscriptionDataModels> subscriptionDataModels;


    public ArrayList<MaintenanceAlertData> getMaintenanceAlertDataArrayList() {
        return maintenanceAlertDataArrayList;
    }

    public ArrayList<StoppageSummaryDTO> getStoppageModels() {
        return stoppageModels;
    }

    public ArrayList<ReportData> getStatusReportList() {
        return statusReportList;
    }

    public ArrayList<GroupSummaryKM> getGroupReportData() {
        return groupReportData;
    }

    /**
     * Hands back the LinkedHashMap under the HashMap type; the object and its key order are
     * unchanged, but callers see only the HashMap type.
     */
    public HashMap<String, ArrayList<DayWiseKm>> getKmDetailReport() {
        return kmDetailReport;
    }

    /**
     * Route points from the "coordinates" key; setCoordinates replaces the whole list.
     */
    ArrayList<VehicleCoordinate> coordinates;

    public ArrayList<VehicleCoordinate> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(ArrayList<VehicleCoordinate> coordinates) {
        this.coordinates = coordinates;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public RenlavelUserDTO getRenlavelUserDTO() {
        return renlavelUserDTO;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public ArrayList<TravelSummaryDTO> getStatusGroupReportResponseModels() {
        return statusGroupReportResponseModels;
    }

    public ArrayList<SubscriptionDataModels> getSubscriptionDataModels() {
        return subscriptionDataModels;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDashboardData(TotalSummeryDashboard dashboardData) {
        this.dashboardData = dashboardData;
    }

    public void setGroupReportData(ArrayList<GroupSummaryKM> groupReportData) {
        this.groupReportData = groupReportData;
    }

    public void setKmDetailReport(LinkedHashMap<String, ArrayList<DayWiseKm>> kmDetailReport) {
        this.kmDetailReport = kmDetailReport;
    }

    public void setMaintenanceAlertDataArrayList(ArrayList<MaintenanceAlertData> maintenanceAlertDataArrayList) {
        this.maintenanceAlertDataArrayList = maintenanceAlertDataArrayList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationsData(ArrayList<NotificationResponse> notifications) {
        this.notifications = notifications;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusGroupReportResponseModels(ArrayList<TravelSummaryDTO> statusGroupReportResponseModels) {
        this.statusGroupReportResponseModels = statusGroupReportResponseModels;
    }

    public void setStatusReportList(ArrayList<ReportData> statusReportList) {
        this.statusReportList = statusReportList;
    }

    public void setStoppageModels(ArrayList<StoppageSummaryDTO> stoppageModels) {
        this.stoppageModels = stoppageModels;
    }

    public void setSubscriptionDataModels(ArrayList<SubscriptionDataModels> subscriptionDataModels) {
        this.subscriptionDataModels = subscriptionDataModels;
    }

    public void setRenlavelUserDTO(RenlavelUserDTO renlavelUserDTO) {
        this.renlavelUserDTO = renlavelUserDTO;
    }

    public void setVehicleDataList(ArrayList<VehicleData> vehicleDataList) {
        this.vehicleDataList = vehicleDataList;
    }

    public void setGraphDataList(ArrayList<GraphDataDashboard> graphDataList) {
        this.graphDataList = graphDataList;
    }

    public void setRouteDataList(ArrayList<RoutePerDate> routeDataList) {
        this.routeDataList = routeDataList;
    }

    /**
     * Prints only status, code, message, vehicleDataList and coordinates; nulls show as "null",
     * and the lists print through their elements' own toString.
     */
    @Override
    public String toString() {
        return "ApiResponseModel{" +
                "status='" + status + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", vehicleDataList=" + vehicleDataList +
                ", coordinates=" + coordinates +
                '}';
    }

    /**
     * Static nested, so Gson can create it without an outer instance; every field is a string read
     * from the key of the same name.
     */
    public static class RenlavelUserDTO {
        String name;
        String email;
        String username;
        String imgUrl;
        String companyName;
        String phoneNo;
        String roleName;

        public String getCompanyName() {
            return companyName;
        }

        public String getEmail() {
            return email;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getUsername() {
            return username;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}

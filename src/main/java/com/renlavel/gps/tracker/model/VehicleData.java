/*
 * Holds one tracked vehicle's data, filled in through setters, and turns it into display values:
 * drawable and colour resource ids, satellite and timestamp text, and a view visibility flag. The
 * icon and satellite getters first check the device type parsed from deviceType, then read the
 * optional TerminalPacketMeta and fall back to fixed resources when it is absent. The status and
 * type enums are derived lazily from the state and type strings and cached on first use. The
 * address is fetched by reverse geocoding from lat/lng and written straight into a TextView, and
 * isGettingAddress stops overlapping requests. Equality, hashing and the comparator's tie-break
 * all use the vehicle number, ignoring case.
 */
package com.renlavel.gps.tracker.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.api.AddressClient;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.listener.AddressResponseListener;
import com.renlavel.gps.tracker.listener.ApiErrorListener;
import com.renlavel.gps.tracker.enums.DeviceTypes;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.enums.VehicleType;

import java.util.Comparator;

public class VehicleData {

    /**
     * Readings from the tracking terminal's last packet; the battery, GSM signal and satellite
     * getters of the outer class read it, and a null instance makes them use fallback icons and
     * text.
     */
    public static class TerminalPacketMeta {
        int satelites;
        int battery;
        int gsmSignals;
        boolean batteryConnected;
        /**
         * Boxed Double array; only stored and returned here.
         */
        Double[] pLoc;

        public int getBattery() {
            return battery;
        }

        public int getGsmSignals() {
            return gsmSignals;
        }

        public int getSatelites() {
            return satelites;
        }

        public Double[] getpLoc() {
            return pLoc;
        }

        public boolean isBatteryConnected() {
            return batteryConnected;
        }

        public void setBattery(int battery) {
            this.battery = battery;
        }

        public void setBatteryConnected(boolean batteryConnected) {
            this.batteryConnected = batteryConnected;
        }

        public void setGsmSignals(int gsmSignals) {
            this.gsmSignals = gsmSignals;
        }

        public void setSatelites(int satelites) {
            this.satelites = satelites;
        }

        public void setpLoc(Double[] pLoc) {
            this.pLoc = pLoc;
        }
    }

    /**
     * Sorts by status first, putting the status whose enum constant is declared earlier ahead,
     * then by vehicle number ignoring case, so vehicles with the same status are listed
     * alphabetically.
     */
    public static final Comparator<VehicleData> StateComparator = new Comparator<VehicleData>() {
        @Override
        public int compare(VehicleData compareVehicle, VehicleData vehicle2) {
            int ret;
            VehicleStatus compareState = VehicleStatus.getByUiValue(compareVehicle.getState());
            VehicleStatus state2 = VehicleStatus.getByUiValue(vehicle2.getState());
            // Subtracting ordinals gives a negative, zero or positive result; both values are
            // small, so the subtraction cannot overflow.
            ret = compareState.ordinal() - state2.ordinal();
            if (ret == 0) {
                ret = compareVehicle.getVehicleNo().compareToIgnoreCase(vehicle2.getVehicleNo());
            }
            return ret;
        }
    };
    /**
     * Set while a reverse-geocode request is in flight, so repeated getAddressFromAPI calls show
     * "Searching..." and do not start a second request.
     */
    public Boolean isGettingAddress = false;
    String vehicleId, vehicleNo, iemi, simNo, deviceType, devicePassword, vehicleType, since,
            lastUpdated, todayDu, poi, address, alias, driverName, stoppageHaltTime, state;
    String driverPhoneNo, company;
    Integer direction, speed;
    Double lat, lng;
    long odometer;
    VehicleType vehicleTypeEnum;
    VehicleStatus vehicleStatusEnum;
    TerminalPacketMeta terminalPacketMeta;
    int todayKm;
    boolean ac, lock, ignition, lockEnable;
    String distanceFromLastStop;
    String durationFromLastStop;
    int position;
    String elapsedTime;

    /**
     * Caches the status parsed from the current state string; getVehicleStatusEnum calls this only
     * while the cache is null, so a later setState does not change the cached value.
     */
    private VehicleStatus setVehicleStatusEnum() {
        vehicleStatusEnum = VehicleStatus.getByUiValue(getState());
        return vehicleStatusEnum;
    }

    /**
     * An empty type string defaults to Truck; any other string is looked up by its type name and
     * the result is cached.
     */
    private VehicleType setVehicleTypeEnum() {
        if (getVehicleType().isEmpty()) {
            vehicleTypeEnum = VehicleType.Truck;
        } else {
            vehicleTypeEnum = VehicleType.getBytype(getVehicleType());
        }
        return vehicleTypeEnum;
    }

    /**
     * Two records are equal when their vehicle numbers match ignoring case, so "ab12" equals
     * "AB12"; hashCode lower-cases to stay consistent with this.
     */
    @Override
    public boolean equals(Object obj) {
        VehicleData vehicleData = (VehicleData) obj;
        return this.vehicleNo.equalsIgnoreCase(vehicleData.vehicleNo);
    }

    /**
     * Follows equals: records whose vehicle numbers differ only in case hash alike.
     */
    @Override
    public int hashCode() {
        return vehicleNo.toLowerCase().hashCode();
    }

    /**
     * Returns 0 in place of a drawable id when the device type cannot report AC state, otherwise
     * the on or off icon for the ac flag.
     */
    public int getACDrawable() {
        if (!DeviceTypes.isACCompatible(DeviceTypes.getByUiValue(getDeviceType()))) {
            return 0;
        } else {
            return isAc() ? R.drawable.ac_on : R.drawable.ac_off;
        }
    }

    public String getAddress() {
        return address;
    }

    /**
     * Shows the stored address, or starts one reverse-geocode lookup from lat/lng when none is
     * stored and none is pending. The TextView shows "Searching..." until the callback writes the
     * result into it.
     */
    public void getAddressFromAPI(final TextView txtView, final ApiErrorListener listener) {
        if (getAddress() == null && !isGettingAddress) {
            txtView.setText("Searching...");
            isGettingAddress = true;
            AddressClient client = new AddressClient();
            client.reverseGeocode(lat, lng, new AddressResponseListener() {
                @Override
                public void onApiResponse(AddressResponseModel responseModel, ApiException apiException) {
                    try {
                        if (responseModel != null) {
                            String address = responseModel.getAddressFromResponse();
                            setAddress(address);
                            isGettingAddress = false;
                            txtView.setText(address);
                        } else {
                            isGettingAddress = false;
                        }
                    } catch (Exception e) {
                        isGettingAddress = false;
                    } finally {
                        // In finally the listener always runs, on success too; the local address
                        // is out of scope here, so the listener gets the stored field, which stays
                        // null unless a response was stored.
                        if (listener != null)
                            listener.onError(apiException, address);
                    }
                }
            });
        } else {
            // A lookup is pending, so the placeholder is shown again; otherwise the cached address
            // is shown.
            if (getAddress() == null && isGettingAddress)
                txtView.setText("Searching...");
            else
                txtView.setText(getAddress());
        }
    }

    public String getAlias() {
        return alias;
    }

    /**
     * COBAN devices always get the full icon, and no packet meta gives btry2. With meta, a
     * disconnected battery gets its own icon, levels 0 and 1 map to btry0 and btry1, and levels 2
     * to 5 map to btry2.
     */
    public int getBatteryIcon() {
        int batteryIcon = R.drawable.btry3;
        if (DeviceTypes.getByUiValue(getDeviceType()).equals(DeviceTypes.COBAN)) return batteryIcon;
        if (getTerminalPacketMeta() != null) {
            if (terminalPacketMeta.isBatteryConnected()) {
                switch (terminalPacketMeta.getBattery()) {
                    case 0:
                        batteryIcon = R.drawable.btry0;
                        break;
                    case 1:
                        batteryIcon = R.drawable.btry1;
                        break;
                    case 2:
                    // Any level outside 0 to 5, for example 6, matches no case and keeps the
                    // initial btry3.
                    case 3:
                    case 4:
                    case 5:
                        batteryIcon = R.drawable.btry2;
                        break;
                }
            } else {
                batteryIcon = R.drawable.btry_disconnected;
            }
        } else {
            batteryIcon = R.drawable.btry2;
        }
        return batteryIcon;
    }

    public String getCompany() {
        return company;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Integer getDirection() {
        return direction;
    }

    public String getDistanceFromLastStop() {
        return distanceFromLastStop;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhoneNo() {
        return driverPhoneNo;
    }

    public String getDurationFromLastStop() {
        return durationFromLastStop;
    }

    public String getElapsedTime() {
        return elapsedTime;
    }

    /**
     * COBAN devices always show full signal (network4), and no packet meta gives network2.
     * Otherwise levels 1 to 4 map to network1 through network4.
     */
    public int getGSMSignalIcon() {
        int signalIcon = R.drawable.network4;
        if (DeviceTypes.getByUiValue(getDeviceType()).equals(DeviceTypes.COBAN)) return signalIcon;
        if (getTerminalPacketMeta() != null) {
            switch (terminalPacketMeta.getGsmSignals()) {
                // default is placed with case 1, so any level outside 1 to 4, for example 0 or 5,
                // shows network1.
                default:
                case 1:
                    signalIcon = R.drawable.network1;
                    break;
                case 2:
                    signalIcon = R.drawable.network2;
                    break;
                case 3:
                    signalIcon = R.drawable.network3;
                    break;
                case 4:
                    signalIcon = R.drawable.network4;
                    break;
            }
        } else {
            signalIcon = R.drawable.network2;
        }
        return signalIcon;
    }

    public String getIemi() {
        return iemi;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    /**
     * Every space becomes a newline, so a value with two spaces is shown on three lines; this
     * throws if lastUpdated is null.
     */
    public String getLastUpdatedWith2Lines() {
        return lastUpdated.replace(" ", "\n");
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public long getOdometer() {
        return odometer;
    }

    public String getPoi() {
        return poi;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns "20" for COBAN devices or when no packet meta exists; otherwise the satellite count
     * as text, for example 7 becomes "7".
     */
    public String getSateliteText() {
        String satelites = "";
        if (DeviceTypes.getByUiValue(getDeviceType()).equals(DeviceTypes.COBAN)) {
            satelites = "20";
        } else {
            TerminalPacketMeta meta = getTerminalPacketMeta();
            if (meta != null) {
                // Appending the int to the empty string converts the count to text.
                satelites += meta.getSatelites();
            } else satelites = "20";
        }
        return satelites;
    }

    public String getSimNo() {
        return simNo;
    }

    public String getSince() {
        return since;
    }

    /**
     * Returns elapsedTime, not the since field.
     */
    public String getSinceText() {
        return getElapsedTime();
    }

    public Integer getSpeed() {
        return speed;
    }

    public String getState() {
        return state;
    }

    /**
     * Yellow is kept when the state string maps to no status.
     */
    public int getStatusColor(Context context) {
        int statusColor = context.getResources().getColor(R.color.n_yellow_dot);
        VehicleStatus vehicleStatusEnum = VehicleStatus.getByUiValue(getState());
        if (vehicleStatusEnum != null) {
            switch (vehicleStatusEnum) {
                // default is placed with RUNNING, so statuses not listed here, such as STARTED,
                // are shown green.
                default:
                case RUNNING:
                    statusColor = context.getResources().getColor(R.color.n_green_dot);
                    break;
                case IDLE:
                    statusColor = context.getResources().getColor(R.color.n_yellow_dot);
                    break;
                case NEW:
                    statusColor = context.getResources().getColor(R.color.n_grey_dot);
                    break;
                case STOPPED:
                    statusColor = context.getResources().getColor(R.color.n_red_dot);
                    break;
                case UNREACHABLE:
                    statusColor = context.getResources().getColor(R.color.n_blue_dot);
                    break;
                case OVERSPEED:
                    statusColor = context.getResources().getColor(R.color.n_orange_dot);
                    break;
            }
        }
        return statusColor;
    }

    /**
     * Statuses not listed, and a null status, keep the gray icon. RUNNING, STARTED, AC_ON and
     * AC_OFF all use the green icon.
     */
    public int getStatusIcon() {
        int statusIcon = R.drawable.live_map_gray;
        VehicleStatus vehicleStatusEnum = VehicleStatus.getByUiValue(getState());
        if (vehicleStatusEnum != null) {
            switch (vehicleStatusEnum) {
                case RUNNING:
                case STARTED:
                    statusIcon = R.drawable.live_map_green;
                    break;
                case IDLE:
                    statusIcon = R.drawable.live_map_yellow;
                    break;
                case OVERSPEED:
                    statusIcon = R.drawable.live_map_red;
                    break;
                case AC_ON:
                    statusIcon = R.drawable.live_map_green;
                    break;
                case AC_OFF:
                    statusIcon = R.drawable.live_map_green;
                    break;
            }
        }
        return statusIcon;
    }

    public String getStoppageHaltTime() {
        return stoppageHaltTime;
    }

    public TerminalPacketMeta getTerminalPacketMeta() {
        return terminalPacketMeta;
    }

    public String getTodayDu() {
        return todayDu;
    }

    public int getTodayKm() {
        return todayKm;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public VehicleStatus getVehicleStatusEnum() {
        if (vehicleStatusEnum == null) return setVehicleStatusEnum();
        return vehicleStatusEnum;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public VehicleType getVehicleTypeEnum() {
        if (vehicleTypeEnum == null) return setVehicleTypeEnum();
        return vehicleTypeEnum;
    }

    public boolean isAc() {
        return ac;
    }

    public boolean isIgnition() {
        return ignition;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isLockEnable() {
        return lockEnable;
    }

    /**
     * Returns a View visibility constant instead of a boolean: VISIBLE only when state exactly
     * equals the UNREACHABLE status's UI string, compared case-sensitively, otherwise GONE.
     */
    public int isUnreachable() {
        return getState().equals(VehicleStatus.UNREACHABLE.getUiValue()) ? View.VISIBLE : View.GONE;
    }

    public void setAc(boolean ac) {
        this.ac = ac;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlias(String alias) {this.alias = alias;}

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public void setDistanceFromLastStop(String distanceFromLastStop) {
        this.distanceFromLastStop = distanceFromLastStop;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverPhoneNo(String driverPhoneNo) {
        this.driverPhoneNo = driverPhoneNo;
    }

    public void setDurationFromLastStop(String durationFromLastStop) {
        this.durationFromLastStop = durationFromLastStop;
    }

    public void setElapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setIemi(String iemi) {
        this.iemi = iemi;
    }

    public void setIgnition(boolean ignition) {
        this.ignition = ignition;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setLockEnable(boolean lockEnable) {
        this.lockEnable = lockEnable;
    }

    /**
     * Stores into lng; there is no setLng.
     */
    public void setLon(Double lng) {
        this.lng = lng;
    }

    public void setOdometer(long odometer) {
        this.odometer = odometer;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSimNo(String simNo) {
        this.simNo = simNo;
    }

    public void setSince(String since) {
        this.since = since;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStoppageHaltTime(String stoppageHaltTime) {
        this.stoppageHaltTime = stoppageHaltTime;
    }

    public void setTerminalPacketMeta(TerminalPacketMeta terminalPacketMeta) {
        this.terminalPacketMeta = terminalPacketMeta;
    }

    public void setTodayDu(String todayDu) {
        this.todayDu = todayDu;
    }

    public void setTodayKm(int todayKm) {
        this.todayKm = todayKm;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }


}

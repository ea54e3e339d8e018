/*
 * Maps each supported tracker model to a short stored code and a display name, and derives
 * per-model behaviour from the constant. Both lookups scan every constant case-insensitively and
 * fall back to CONCOX when nothing matches, so they never return null. getBlockSms and
 * getUnBlockSms take a display name, resolve it through getByUiValue, then pick the SMS command
 * text with a switch. isACCompatible and lockFromApi take a constant and test whether it belongs
 * to a fixed group of models.
 */
package com.renlavel.gps.tracker.enums;

import java.util.ArrayList;
import java.util.EnumSet;

public enum DeviceTypes {
    CONCOX("cx", "Concox"),
    CONCOXAC("cxa", "Concox Ac"),
    CONCOX_GT06F("cx06f", "Concox GT06F"),
    COBAN("cb", "Coban"),
    GT_02("gt02", "GT-02"),
    RP_01("rp01", "RP-01"),
    TK_103("tk103", "TK-103"),
    RP_01_N("rp01n", "RP-01-N"),
    TELTONIKA("tltnk", "Teltonika"),
    BOFAN("bf", "Bofan"),
    CANTRACK("cnt", "Cantrack"),
    PRIME07("prm07", "Prime07"),
    GB101("gb101", "GB101"),
    RP_05("rp05", "RP-05"),
    RP_05E("rp05e", "RP-05E"),
    RP_01_AC("rp01ac", "RP-01 Ac"),
    ET300("et", "ET-300"),
    BW09("bw09", "BW-09"),
    LT05("lt", "LT-05"),
    JV200("jv", "JV-200"),
    BHARAT_101("br101", "BHARAT-101"),
    ITRI_TS101B("itri101b", "iTRI_TS101B"),
    BD312("blj", "BD-312"),
    GB140("gb140", "GB140"),
    GT_300("gt300", "GT-300"),
    LT05P("ltp", "LT-05P"),
    LOCK_G400("lkg400", "LK-G400"),
    COORDINATE140("cr140", "Coordinate-140"),
    GAGAN01("ggn01", "Gagan-01"),
    WETRACK140("wetrack140", "WeTrack-140");


    /**
     * Short code matched by getByDbValue; for example "cx06f" belongs to CONCOX_GT06F.
     */
    private String dbValue;
    /**
     * Display name matched by getByUiValue and returned by getDeviceTypes.
     */
    private String uiValue;

    DeviceTypes(String dbValue, String uiValue) {
        this.dbValue = dbValue;
        this.uiValue = uiValue;
    }

    /**
     * Expects the display name, not the stored code. An unknown or null name resolves to CONCOX
     * and so yields "Relay,1#". Models with an empty case, such as TELTONIKA, get the empty
     * string. Models named in no case, such as GB140 or BW09, reach default and also get
     * "Relay,1#".
     */
    public static String getBlockSms(String deviceType) {
        DeviceTypes dt = getByUiValue(deviceType);
        String blkSms = "";
        switch (dt) {
            case CONCOX:
            case CONCOXAC:
            case CONCOX_GT06F:
            case RP_01_N:
            case PRIME07:
            case JV200:
            case LT05:
            case RP_01_AC:
            case RP_05E:
                blkSms = "Relay,1#";
                break;
            case RP_01:
            case ET300:
                blkSms = "#6666#CF#";
                break;
            // These five models have no SMS command, so the empty string set above is returned.
            case GT_02:
            case TELTONIKA:
            case GB101:
            case BHARAT_101:
            case ITRI_TS101B:
                break;
            case RP_05:
                blkSms = "DYD,123456#";
                break;
            case TK_103:
                blkSms = "stopoil123456";
                break;
            case BOFAN:
                blkSms = "000000OPC1,1";
                break;
            case COBAN:
                blkSms = "stop123456";
                break;
            case CANTRACK:
                blkSms = "DY123456 1";
                break;
            default:
                blkSms = "Relay,1#";
                break;
        }
        return blkSms;
    }

    /**
     * Returns the first constant in declaration order whose code equals the argument ignoring
     * case, so "CX06F" gives CONCOX_GT06F. A miss, including null, gives CONCOX.
     */
    public static DeviceTypes getByDbValue(String db) {
        for (DeviceTypes vt : DeviceTypes.values()) {
            if (vt.getDbValue().equalsIgnoreCase(db)) {
                return vt;
            }
        }
        return DeviceTypes.CONCOX;
    }

    public static DeviceTypes getByUiValue(String ui) {
        for (DeviceTypes vt : DeviceTypes.values()) {
            if (vt.getUiValue().equalsIgnoreCase(ui)) {
                return vt;
            }
        }
        return DeviceTypes.CONCOX;
    }

    /**
     * Builds a new list on each call, holding the display names in declaration order.
     */
    public static ArrayList<String> getDeviceTypes() {
        ArrayList<String> deviceTypes = new ArrayList<>();
        for (DeviceTypes dt : DeviceTypes.values()) {
            deviceTypes.add(dt.getUiValue());
        }
        return deviceTypes;
    }

    /**
     * Uses the same lookup and fallback as getBlockSms. RP_01 and ET300 share COBAN's resume
     * command here, although their block command differs from COBAN's.
     */
    public static String getUnBlockSms(String deviceType) {
        DeviceTypes dt = getByUiValue(deviceType);
        String unblkSms = "";
        switch (dt) {
            case CONCOX:
            case CONCOXAC:
            case CONCOX_GT06F:
            case RP_01_N:
            case PRIME07:
            case JV200:
            case LT05:
            case RP_01_AC:
            case RP_05E:
                unblkSms = "Relay,0#";
                break;
            case RP_01:
            case ET300:
            case COBAN:
                unblkSms = "resume123456";
                break;
            case GT_02:
            case TELTONIKA:
            case GB101:
            case BHARAT_101:
            case ITRI_TS101B:
                break;
            case RP_05:
                unblkSms = "Hfyd,123456#";
                break;
            case TK_103:
                unblkSms = "supplyoil123456";
                break;
            case BOFAN:
                unblkSms = "000000OPC1,0";
                break;
            case CANTRACK:
                unblkSms = "TY123456 1";
                break;
            default:
                unblkSms = "Relay,0#";
                break;
        }
        return unblkSms;
    }

    /**
     * Returns true only for the twelve models listed below. CONCOX, and so any unknown name
     * resolved to it, gives false. dt must not be null, because a switch on a null enum throws
     * NullPointerException.
     */
    public static boolean isACCompatible(DeviceTypes dt) {
        boolean acComp = false;
        switch (dt) {
            case CONCOXAC:
            case CONCOX_GT06F:
            case RP_01_N:
            case PRIME07:
            case RP_01_AC:
            case COBAN:
            case BOFAN:
            case GB101:
            case BHARAT_101:
            case ITRI_TS101B:
            case BW09:
            case BD312:
                acComp = true;
                break;
            default:
                break;
        }
        return acComp;
    }

    /**
     * Builds the set anew on each call and answers by membership, so models left out of it, such
     * as BOFAN or CANTRACK, give false.
     */
    public static boolean lockFromApi(DeviceTypes dt) {
        EnumSet<DeviceTypes> validDevices = EnumSet.of(CONCOX_GT06F, CONCOX, CONCOXAC, RP_01, RP_01_N, RP_01_AC, JV200,
                LT05, RP_05, GT_02, GB101, COBAN, TK_103, GB101, GB140, TELTONIKA,
                BD312, BW09, LT05P, RP_05E, ET300);
        return validDevices.contains(dt);
    }

    public String getDbValue() {
        return dbValue;
    }

    public String getUiValue() {
        return uiValue;
    }
}

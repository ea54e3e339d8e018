/*
 * Holder for the three address parts of a reverse geocoding reply, with one method that formats
 * them for display.
 */
package com.renlavel.gps.tracker.model;

import android.text.TextUtils;

/**
 * Reverse geocoding answer: the nearest named place, its city and state.
 */
public class AddressResponseModel {
    String locality;
    String city;
    String state;

    /**
     * Joins the non-empty parts with ", ", e.g. "Near MG Road, Bengaluru, Karnataka".
     */
    public String getAddressFromResponse() {
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{locality, city, state}) {
            // TextUtils.isEmpty skips both null and empty parts, so with all three missing the
            // result is an empty string.
            if (TextUtils.isEmpty(part)) continue;
            // The separator is added only once something has been written, so no leading or
            // doubled commas appear.
            if (address.length() > 0) address.append(", ");
            address.append(part);
        }
        return address.toString();
    }
}

/*
 * Receives one geocode result: a status code and the place fields.
 */
package com.base.locationlib;

public interface LocationManagerCallback {

    public abstract void onLocationCallback(String status, String country, String province, String city, String cityGeoCode);
}

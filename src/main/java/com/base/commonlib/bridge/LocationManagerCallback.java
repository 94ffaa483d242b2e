/*
 * Callback that receives the location manager's status string together with a filled LocationInfo.
 */
package com.base.commonlib.bridge;

public interface LocationManagerCallback {
    void onLocationCallback(String status, LocationInfo locationInfo);
}

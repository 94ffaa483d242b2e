/*
 * Runs DeviceInfoModel.handerDevice against a Robolectric activity whose shadow TelephonyManager
 * supplies the SIM operator, then checks the operator code, model and OS release it stores.
 */
package com.android.data.sdk.domain.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoModelTest {

    /**
     * The heartbeat's device fields: the SIM operator reaches the operator code through the device
     * info the data SDK reads, and an unknown operator gives 5.
     */
    @Test
    public void operatorCodeFollowsTheSimOperator() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        DeviceInfoModel device = new DeviceInfoModel();

        // The shadow's operator is set before each handerDevice call, and each call must pick up
        // the current value.
        shadowOf(telephony).setSimOperator("46001");
        device.handerDevice(activity, null);
        assertEquals(2, device.getOperators());
        assertEquals(Build.MODEL, device.getModel());
        assertEquals(Build.VERSION.RELEASE, device.getPf_ver());

        shadowOf(telephony).setSimOperator("31026");
        // Reusing the same model checks that the second call overwrites the code 2 left by the
        // first.
        device.handerDevice(activity, null);
        assertEquals(5, device.getOperators());
    }
}

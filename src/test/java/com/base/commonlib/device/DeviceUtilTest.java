/*
 * Checks that DeviceUtil withholds hardware identifiers until the privacy policy is agreed, while
 * the buvid is available before consent and matches what SPUtils keeps. It also checks that an
 * OAID callback may ask for the OAID again from inside itself. Both tests run on Robolectric's
 * application, with an Android ID written into its secure settings.
 */
package com.base.commonlib.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.base.commonlib.buvid.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void buvidIsTheOneSPUtilsKeepsAndHardwareIdsWaitForConsent() {
        Application app = RuntimeEnvironment.getApplication();
        // The Android ID is set first so that, once consent is given, getAndroId can be shown to
        // return exactly this value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5ad3c0ffee5eed01");
        DeviceUtil util = DeviceUtil.getInstance(app);

        // Before setAgreePrivacyPolicy, the three real-time identifiers below come back as empty
        // strings, and getDeviceInfo must not contain the Android ID set above.
        assertFalse(util.getAgreePrivacyPolicy());
        assertEquals("", util.getAndroId(ValueType.REAL_TIME));
        assertEquals("", util.getDeviceId(ValueType.REAL_TIME));
        assertEquals("", util.getWifiMac(ValueType.REAL_TIME));
        assertFalse(util.getDeviceInfo().contains("5ad3c0ffee5eed01"));

        String buvid = util.getBuvidV2(ValueType.CACHE);
        assertEquals(37, buvid.length());
        assertEquals(SPUtils.getBuvid(app).curBuvid, buvid);
        // Asking again with a null context still yields the same buvid.
        assertEquals(buvid, DeviceUtil.getInstance(null).getBuvidV2(ValueType.CACHE));

        util.setAgreePrivacyPolicy();
        // Consent set through one reference is seen through the no-argument getInstance.
        assertTrue(DeviceUtil.getInstance().getAgreePrivacyPolicy());
        assertEquals("5ad3c0ffee5eed01", util.getAndroId(ValueType.REAL_TIME));
    }

    @Test
    public void anOaidAskedForAgainFromItsAnswerIsAnsweredToo() {
        DeviceUtil util = DeviceUtil.getInstance(RuntimeEnvironment.getApplication());
        util.setAgreePrivacyPolicy();
        List<Long> codes = new ArrayList<>();
        // The first answer starts a nested getOaid; both callbacks must have run by the assertion
        // below for the count to reach two.
        util.getOaid((oaid, code) -> {
            codes.add(code);
            if (codes.size() == 1) {
                util.getOaid((again, codeAgain) -> codes.add(codeAgain));
            }
        });
        assertEquals(2, codes.size());
    }
}

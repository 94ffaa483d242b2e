/*
 * Builds a small JSON snapshot of the battery for event reporting. It holds the current time, the
 * charge level scaled to a two-decimal fraction and a 0/1 charging flag, all read from static
 * fields of BatterReceiver.
 */
package com.calvalio.base.sm;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.BatterReceiver;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import org.json.JSONObject;

/**
 * @ClassName: BatteryHelper
 *
 * @Description: 电池信息帮助类
 *
 */
public class BatteryHelper {
    /**
     * PatchProxy takes this hook; when its result reports isSupported, the method returns that
     * result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getBatteryInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3620,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tm", TsHelper.getCurTs());

            // The level is scaled by 0.01 and kept to two decimals, so a batteryLevel of 87 is
            // stored as the string "0.87".
            double cur = BatterReceiver.batteryLevel * 0.01;
            jsonObject.put("val", String.format("%.2f", cur));
            // Any positive plugged value counts as charging and gives 1; zero or a negative value
            // gives 0.
            jsonObject.put("is_in_charging", BatterReceiver.plugged > 0 ? 1 : 0);

            return jsonObject.toString();
        } catch (Exception e) {
            // Any failure while building the JSON yields null, so callers must handle a null
            // string.
            return null;
        }
    }
}

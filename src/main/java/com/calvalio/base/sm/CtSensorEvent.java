/*
 * Turns a SensorEvent's first three values into strings divided by G and formatted to three
 * decimals, stamped with the time of conversion.
 */
package com.calvalio.base.sm;

import android.hardware.SensorEvent;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * @ClassName: CtSensorEvent
 *
 * @Description: 传感器事件信息
 *
 */
public class CtSensorEvent {
    /**
     * G is negative, so dividing by it flips the sign and scales by 9.81; a reading of 9.81
     * becomes "-1.000".
     */
    static final float G = -9.81f;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String x;
    public String y;
    public String z;
    public long tm;// 时间戳,毫秒

    public static CtSensorEvent from(SensorEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 3634,
                new Class[]{SensorEvent.class}, CtSensorEvent.class);
        if (result.isSupported) {
            return (CtSensorEvent) result.result;
        }
        try {
            CtSensorEvent ctSensorEvent = new CtSensorEvent();

            ctSensorEvent.x = String.format("%.3f", event.values[0] / G);
            ctSensorEvent.y = String.format("%.3f", event.values[1] / G);
            ctSensorEvent.z = String.format("%.3f", event.values[2] / G);
            // The local clock at conversion is used, not the timestamp on the sensor event.
            ctSensorEvent.tm = TsHelper.getCurTs();
            return ctSensorEvent;
        } catch (Throwable e) {
            // Any failure, such as an event with fewer than three values, returns null.
            return null;
        }
    }
}

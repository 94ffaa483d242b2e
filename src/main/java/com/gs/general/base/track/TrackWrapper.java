/*
 * Times one named method call and reports its progress as callback_event custom events through
 * LogInterface. Construction records the start time and immediately reports a "called" result. Any
 * report with another result adds the elapsed duration and a called flag. For the login method,
 * each report also carries device flags.
 */
package com.gs.general.base.track;

import android.text.TextUtils;

import com.base.commonlib.device.DeviceUtil;
import com.gs.general.base.service.ILogService;

import java.util.HashMap;

public class TrackWrapper {
    private static final String METHOD_NAME_LOGIN = "login";
    private static final String CALLED = "called";
    /**
     * Start time in milliseconds, set before the first report so that any duration counts from
     * construction.
     */
    private final long ts_init_start;
    private final String methodName;

    public TrackWrapper(String methodName){
        this.methodName = methodName;
        this.ts_init_start = System.currentTimeMillis();
        trackData(CALLED, "", null);
    }
    private void trackData(String result, String code, String message){
        try {
            ILogService iLogService = new LogInterface();
            HashMap<String, String> params = new HashMap<>();
            // Only non-"called" results get a duration. For example, starting at 1000 and
            // reporting at 1350 gives "350", plus called=true.
            if(!TextUtils.equals(CALLED, result)){
                params.put("duration", String.valueOf(System.currentTimeMillis() - ts_init_start));
                params.put(CALLED, "true");
            }
            if(METHOD_NAME_LOGIN.equals(methodName)){
                // Login reports add p and h as "1" or "0", and they add hv only when running on
                // HarmonyOS.
                boolean is_installed = DeviceUtil.getInstance().isPackageInstalled("dHYuZGFubWFrdS5iaWxp");
                params.put("p",is_installed?"1":"0");
                boolean is_harmony = DeviceUtil.getInstance().isHarmonyOs();
                params.put("h",is_harmony?"1":"0");
                if(is_harmony){
                    String harmonyVersion = DeviceUtil.getInstance().getHarmonyVersion();
                    params.put("hv",harmonyVersion);
                }
            }
            params.put("methodName",methodName);
            params.put("result", result);
            // An empty or null code or message is left out of the map.
            if (!TextUtils.isEmpty(code)){
                params.put("code",code);
            }
            if(!TextUtils.isEmpty(message)){
                params.put("message",message);
            }
            // Sent through the four-argument logData with "2" as its second parameter; any failure
            // while building or sending is swallowed.
            iLogService.logData("callback_event","","2",params);
        }catch (Throwable e){
        }
    }
}

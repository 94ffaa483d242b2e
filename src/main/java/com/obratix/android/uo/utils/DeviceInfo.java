/*
 * Collects device and network facts into a JSONObject: build brand, model, SDK level and release,
 * telephony country, operator and phone type, the network type from DeviceUtil, and screen size
 * with density. getVal rebuilds that whole object on every call and picks one key out of it,
 * turning any failure into an empty string. Both public methods first consult PatchProxy.proxy
 * with changeQuickRedirect and return its result when isSupported.
 */
package com.obratix.android.uo.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.net.URLEncoder;

import org.json.JSONObject;

public class DeviceInfo {
	private Context mContext;
	public static ChangeQuickRedirect changeQuickRedirect;

	public DeviceInfo(Context mContext) {
		this.mContext = mContext;
	}

	private String translateNullValue(String orgValue) {
		String newValue = orgValue;
		if (orgValue==null){
			newValue="";
		}
		return newValue;
	}

	public JSONObject getDeviceInfo(){
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3373, new Class[0], JSONObject.class);
		if (proxy.isSupported) {
			return (JSONObject) proxy.result;
		}
		TelephonyManager mTelephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("brand", Build.BRAND);
			jsonObject.put("model", Build.MODEL);
			jsonObject.put("sdk", Build.VERSION.SDK_INT);
			jsonObject.put("release", Build.VERSION.RELEASE);
			// All puts share one try block, so an exception here or later stops the filling and
			// the method returns only the keys added before it.
			jsonObject.put("NetworkCountryIso", mTelephonyManager.getNetworkCountryIso());
			jsonObject.put("NetworkOperator", DeviceUtil.getInstance(mContext).getNetworkOperator(ValueType.REAL_TIME));
			// The operator name is URL-encoded as UTF-8, so for example a space becomes a plus
			// sign.
			jsonObject.put("NetworkOperatorName", URLEncoder.encode(mTelephonyManager.getNetworkOperatorName(), "UTF-8"));
			jsonObject.put("NetworkType", String.valueOf(DeviceUtil.getInstance(mContext).getNetworkType(ValueType.REAL_TIME)));
			jsonObject.put("PhoneType", String.valueOf(mTelephonyManager.getPhoneType()));
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            if (dm != null) {
                int nWidth = dm.widthPixels;
                int nHeight = dm.heightPixels;
                // Edges are sorted so the value does not depend on rotation: a 2340x1080 landscape
                // screen at 440 dpi gives "1080*2340*440".
                int nMinEdge = Math.min(nWidth, nHeight);
                int nMaxEdge = Math.max(nWidth, nHeight);
                jsonObject.put("Display", nMinEdge + "*" + nMaxEdge + "*" + dm.densityDpi);
            }
		}catch (Exception e){
			LogUtils.printExceptionStackTrace(e);
		}
		return jsonObject;
	}

	public String getVal(String key) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3372, new Class[]{String.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		try {
			// JSONObject.getString throws for a missing key, and the catch turns that into an
			// empty string.
			return getDeviceInfo().getString(key);
		} catch (Exception e) {
			return "";
		}
	}
}

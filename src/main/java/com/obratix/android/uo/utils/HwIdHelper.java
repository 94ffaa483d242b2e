/*
 * Gathers hardware identifiers (Wi-Fi MAC, a Bluetooth address property, MMC id and USB id) and
 * combines them into one encoded string. The Wi-Fi MAC, MMC id and USB id are each looked up once
 * and cached in static fields under the class lock. getWifiMacAddr and getWifiMacAddrBuvid share
 * the sWifiMac cache, so a non-null value stored by either one is returned by both. getHwId joins
 * four parts with '|', chains an XOR over the bytes and Base64-encodes the result.
 */
package com.obratix.android.uo.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

@SuppressLint("DefaultLocale")
public class HwIdHelper {
	private final static String FAKE_MAC = "";

	/**
	 * Null means not looked up yet. An empty string, once stored, is also returned from the cache.
	 */
	private static String sWifiMac = null;
	/**
	 * A null result from the lookup leaves the field null, so the next call fetches again.
	 */
	private static String sMmcId = null;
	private static String sUsbId = null;

	/**
	 * Any entry here makes isValidWifiMac return false on a case-insensitive match.
	 */
	private static final String[] KNOWN_FAKE_WIFI_MAC = new String[] {
		FAKE_MAC,
	};

	/**
	 * Holds no entries, so isValidAndroidId returns true for every input, null included.
	 */
	private static final String[] KNOWN_FAKE_ANDROID_ID = new String[] {
	};

	/**
	 * Tries the LG property first, then the MAC of the current WifiInfo. Any exception is
	 * swallowed and the current cache value is returned. The synchronized lock keeps the
	 * check-then-set on sWifiMac atomic.
	 */
	private synchronized static String getWifiMacAddr(Context ctx) {
		try {
			if (null != sWifiMac) {
				return sWifiMac;
			}

			/**
			 * 某些LG手机会设置有专门的属性记录wifi mac
			 */
			sWifiMac = MiscHelper.getprop("wlan.lge.wifimac");
			// getprop never returns null, so length() is safe here, and a non-empty property wins.
			if (sWifiMac.length() > 0) {
				return sWifiMac;
			}
			if (null == ctx) {
				return sWifiMac;
			}
			WifiManager wifiMan = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			if (null == wifiMan) {
				return sWifiMac;
			}
			WifiInfo wifiInfo = wifiMan.getConnectionInfo();
			if (null == wifiInfo) {
				return sWifiMac;
			}
			// May store null, which leaves the cache unset so a later call retries.
			sWifiMac = wifiInfo.getMacAddress();
		} catch (Exception e) {
		}
		return sWifiMac;
	}

	private synchronized static String getMmcId() {

		if (null != sMmcId) {
			return sMmcId;
		}
		sMmcId = MmcId.getMyMmmcId();
		return sMmcId;
	}

	private synchronized static String getUsbId() {

		if (null != sUsbId) {
			return sUsbId;
		}
		sUsbId = UsbId.getMyUsbId();
		return sUsbId;
	}

	/**
	 * Requires exactly 12 characters and rejects a run of one repeated character: "000000000000"
	 * fails, while "0123456789ab" passes at index 1.
	 */
	private static boolean isValidMac(String mac) {
		if (mac == null || mac.length() != 12) {
			return false;
		}
		char ch = mac.charAt(0);
		for (int i = 1; i < mac.length(); ++i) {
			if (ch != mac.charAt(i)) {
				return true;
			}
		}
		// 全是同样的字符, 无效
		return false;
	}

	/**
	 * 获取硬件ID
	 *
	 * @return wifi mac、蓝牙 mac、mmc id、usb id 拼接后经异或处理的 Base64 字符串
	 */
	public static String getHwId(Context ctx) {

		StringBuffer id = new StringBuffer();
		String tmp = HwIdHelper.getWifiMacAddr(ctx);
		if (null != tmp) {
			tmp = tmp.replaceAll("", "").toLowerCase();
			// An invalid MAC leaves this slot empty. The separator is still added below, so each
			// part keeps its position.
			if (HwIdHelper.isValidMac(tmp)) {
				id.append(tmp);
			}
		}
		id.append('|');
		tmp = MiscHelper.getprop("persist.service.bdroid.bdaddr");
		if (tmp.length() > 0) {
			tmp = tmp.replaceAll("", "").toLowerCase();
			if (HwIdHelper.isValidMac(tmp)) {
				id.append(tmp);
			}
		}
		id.append('|');
		tmp = HwIdHelper.getMmcId();
		if (null != tmp) {
			id.append(tmp.toLowerCase());
		}
		id.append('|');
		tmp = HwIdHelper.getUsbId();
		if (null != tmp) {
			id.append(tmp.toLowerCase());
		}

		// With every part missing, the string is "|||" (length 3) and is returned unencoded. Any
		// content makes it at least 4 long.
		if (id.length() < 4) {
			return id.toString();
		}

		byte[] data = id.toString().getBytes();
		// XORs the first byte with the low byte of the length, then XORs each byte with the
		// already-changed previous byte. For "a|||": 0x61^0x04=0x65, 0x65^0x7C=0x19,
		// 0x19^0x7C=0x65, 0x65^0x7C=0x19.
		data[0] ^= (byte) (data.length & 0xff);
		for (int i = 1; i < data.length; ++i) {
			data[i] = (byte) ((data[i - 1] ^ data[i]) & 0xff);
		}
		try {
			// Flag 0 is Base64.DEFAULT, whose output includes line breaks.
			return new String(android.util.Base64.encode(data, 0));
		} catch (Exception ignored) {
		}
		return id.toString();
	}

	@TargetApi(9)
	public static String getSupportWifiMacAdd() {
		try {
			String interfaceName = "wlan0";
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				if (!intf.getName().equalsIgnoreCase(interfaceName)) {
					continue;
				}
				byte[] mac = intf.getHardwareAddress();
				if (mac == null || mac.length == 0) {
					continue;
				}
				StringBuilder buf = new StringBuilder();
				for (byte aMac : mac) {
					buf.append(String.format("", aMac));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				String address = buf.toString();
				if (!TextUtils.isEmpty(address)) {
					return address;
				}
			}
		} catch (Exception ignore) {
		}
		// This fixed text is returned instead of null, so callers must compare against it to
		// detect failure.
		return "can't get wifimac";
	}

	@SuppressLint({"HardwareIds", "CatchAndPrintStackTrace"})
	public synchronized static String getWifiMacAddrBuvid(Context ctx) {
		try {
			if (null != sWifiMac) {
				return sWifiMac;
			}

			/**
			 * 某些LG手机会设置有专门的属性记录wifi mac
			 */
			sWifiMac = MiscHelper.getprop("wlan.lge.wifimac");
			if (sWifiMac.length() > 0) {
				return sWifiMac;
			}
			if (ctx != null) {
				WifiManager wifiMan = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
				if (wifiMan != null) {
					WifiInfo wifiInfo = wifiMan.getConnectionInfo();
					if (wifiInfo != null) {
						sWifiMac = wifiInfo.getMacAddress();
						// Only an empty MAC falls through to the sysfs lookup; null is returned as
						// is.
						if (!"".equals(sWifiMac)) {
							return sWifiMac;
						}
					}
				}
			}

			// The interface name comes from the wifi.interface property, or defaults to wlan0 when
			// that is empty.
			String interfaceName = MiscHelper.getprop("wifi.interface");
			if (TextUtils.isEmpty(interfaceName)) {
				interfaceName = "wlan0";
			}
			File addressFile = new File("/sys/class/net/" + interfaceName + "/address");
			// fileGetLine returns an empty string on any read failure, which triggers the
			// interface scan.
			sWifiMac = MiscHelper.fileGetLine(addressFile);

			if (TextUtils.isEmpty(sWifiMac)) {
				try {
					Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
					// The scan continues after a match, so the last matching interface wins. A
					// null hardware address ends the scan.
					while (interfaces.hasMoreElements()) {
						NetworkInterface intf = interfaces.nextElement();
						if (!intf.getName().equalsIgnoreCase(interfaceName)) {
							continue;
						}
						byte[] addr = intf.getHardwareAddress();
						if (addr == null) {
							break;
						}
						StringBuilder buf = new StringBuilder();
						for (byte b : addr) {
							buf.append(String.format("", b));
						}
						if (buf.length() > 0) {
							buf.deleteCharAt(buf.length() - 1);
						}
						sWifiMac = buf.toString();
					}
				} catch (SocketException e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
		}
		// Whatever was found last, possibly null or empty, stays cached and is returned.
		return sWifiMac;
	}

	/**
	 * equalsIgnoreCase(null) is false, so a null MAC counts as valid.
	 */
	public static boolean isValidWifiMac(String wifiMac) {
		for (String s : KNOWN_FAKE_WIFI_MAC) {
			if (s.equalsIgnoreCase(wifiMac)) {
				return false;
			}
		}
		return true;
	}

	public static boolean isValidAndroidId(String androidId) {
		for (String s : KNOWN_FAKE_ANDROID_ID) {
			if (s.equalsIgnoreCase(androidId)) {
				return false;
			}
		}
		return true;
	}
}

/*
 * Builds a hardware identifier by joining four sources with '|': the Wi-Fi MAC, the Bluetooth
 * address from a system property, an MMC-derived id and a USB-derived id. It then scrambles the
 * joined text with a running XOR and encodes it as Base64. The Wi-Fi, MMC and USB lookups are
 * cached in static fields under the class lock, so later calls reuse the first result.
 * getWifiMacAddr and getWifiMacAddrBuvid share sWifiMac, so whichever runs first decides the value
 * both return. The remaining public methods are standalone checks on ids and names.
 */
package com.android.data.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Locale;

public class HwIdHelper
{
	private static final String FAKE_MAC = "";

	private static final String[] KNOWN_FAKE_WIFI_MAC = new String[]
	{
		"",
	};

	private static final String[] KNOWN_FAKE_ANDROID_ID = new String[]
	{
	};

	/**
	 * Shared cache for both Wi-Fi lookups; once it is non-null, neither method queries the system
	 * again.
	 */
	private static String sWifiMac;
	private static String sMmcId;
	private static String sUsbId;

	/**
	 * Each source fills one slot, and a missing or invalid source leaves its slot empty, but the
	 * separators are always appended, so the joined text has exactly three '|' characters.
	 */
	public static String getHwId(Context ctx)
	{
		StringBuilder sb = new StringBuilder();

		String mac = getWifiMacAddr(ctx);
		if (mac != null)
		{
			mac = mac.replaceAll("", "").toLowerCase(Locale.getDefault());
			if (isValidMac(mac))
			{
				sb.append(mac);
			}
		}
		sb.append('|');

		String bt_mac = MiscHelper.getprop("persist.service.bdroid.bdaddr");
		if (bt_mac.length() > 0)
		{
			bt_mac = bt_mac.replaceAll("", "").toLowerCase(Locale.getDefault());
			if (isValidMac(bt_mac))
			{
				sb.append(bt_mac);
			}
		}
		sb.append('|');

		mac = getMmcId();
		if (mac != null)
		{
			sb.append(mac.toLowerCase(Locale.getDefault()));
		}
		sb.append('|');

		mac = getUsbId();
		if (mac != null)
		{
			sb.append(mac.toLowerCase(Locale.getDefault()));
		}

		// Only the case where all four slots are empty gives fewer than 4 characters; "|||" is
		// returned as is, unscrambled.
		if (sb.length() < 4)
		{
			return sb.toString();
		}

		// chain-xor the bytes, seeded with the length
		byte[] data = sb.toString().getBytes(Charset.defaultCharset());
		// Seeds the chain with the low 8 bits of the byte count; for a 20-byte input, data[0] is
		// XORed with 20.
		data[0] ^= (byte) (data.length & 0xFF);
		for (int pos = 1; pos < data.length; pos++)
		{
			// Each byte is XORed with the already transformed byte before it, so changing any
			// input byte changes every output byte after it.
			data[pos] ^= data[pos - 1];
			data[pos] &= 0xFF;
		}

		String code = null;
		try
		{
			// Flag 0 is Base64.DEFAULT, which pads the output and inserts line breaks in long
			// output.
			code = new String(android.util.Base64.encode(data, 0),Charset.defaultCharset());
		}
		catch (Exception e)
		{
			// On any encoding failure the caller gets the plain joined text instead of the
			// scrambled form.
			code = sb.toString();
		}

		return code;
	}

	/**
	 * A null from MmcId is not cached here, so the next call asks again; MmcId keeps its own cache
	 * as well.
	 */
	private synchronized static String getMmcId()
	{
		if (sMmcId != null)
		{
			return sMmcId;
		}

		sMmcId = MmcId.getMyMmmcId();
		return sMmcId;
	}

	private synchronized static String getUsbId()
	{
		if (sUsbId != null)
		{
			return sUsbId;
		}

		sUsbId = UsbId.getMyUsbId();
		return sUsbId;
	}

	/**
	 * KNOWN_FAKE_ANDROID_ID is empty, so the loop never runs and every input, null included,
	 * returns true.
	 */
	public static boolean isValidAndroidId(String code)
	{
		for (String blackCode : KNOWN_FAKE_ANDROID_ID)
		{
			if (blackCode.equalsIgnoreCase(code))
			{
				return false;
			}
		}

		return true;
	}

	@SuppressLint("HardwareIds")
	private synchronized static String getWifiMacAddr(Context ctx)
	{
		try
		{
			if (sWifiMac != null)
			{
				return sWifiMac;
			}

			// LGE patch
			sWifiMac = MiscHelper.getprop("wlan.lge.wifimac");
			if (sWifiMac.length() > 0)
			{
				return sWifiMac;
			}

			if (ctx == null)
			{
				return sWifiMac;
			}

			WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wm == null)
			{
				return sWifiMac;
			}

			WifiInfo wi = wm.getConnectionInfo();
			if (wi == null)
			{
				return sWifiMac;
			}

			// Any exception is swallowed, and whatever sWifiMac holds at that point is returned
			// and stays cached.
			sWifiMac = wi.getMacAddress();
		}
		catch (Exception e)
		{
		}

		return sWifiMac;
	}

	/**
	 * 获取wifiMacAddr
	 */
	@SuppressLint({"HardwareIds", "CatchAndPrintStackTrace"})
	public synchronized static String getWifiMacAddrBuvid(Context ctx)
	{
		// Tries, in order, the cache, the vendor property, WifiManager and then the interface's
		// sysfs address file, falling back to NetworkInterface when that file yields nothing; a
		// WifiManager result equal to FAKE_MAC drops through to the file-based steps.
		try
		{
			if (sWifiMac != null)
			{
				return sWifiMac;
			}

			// LGE patch
			sWifiMac = MiscHelper.getprop("wlan.lge.wifimac");
			if (sWifiMac.length() > 0)
			{
				return sWifiMac;
			}
			if (ctx != null)
			{
				WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
				if (wm != null)
				{
					WifiInfo wi = wm.getConnectionInfo();
					if (wi != null)
					{
						sWifiMac = wi.getMacAddress();
						if (!FAKE_MAC.equals(sWifiMac))
						{
							return sWifiMac;
						}
					}
				}
			}

			// The interface name comes from the wifi.interface property and defaults to wlan0; the
			// same name selects both the sysfs path and the NetworkInterface match.
			String interfaceName = MiscHelper.getprop("wifi.interface");
			if (TextUtils.isEmpty(interfaceName))
			{
				interfaceName = "wlan0";
			}
			File file = new File("/sys/class/net/" + interfaceName + "/address");
			sWifiMac = MiscHelper.fileGetLine(file);

			if (TextUtils.isEmpty(sWifiMac))
			{
				try
				{
					Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
					while (nis.hasMoreElements())
					{
						NetworkInterface mac = nis.nextElement();

						if (mac.getName().equalsIgnoreCase(interfaceName))
						{
							byte[] macBytes = mac.getHardwareAddress();
							// A matching interface with no hardware address ends the search and
							// leaves sWifiMac empty.
							if (macBytes == null)
							{
								break;
							}

							StringBuilder res1 = new StringBuilder();
							for (byte b : macBytes)
							{
								res1.append(String.format("", b));
							}

							if (res1.length() > 0)
							{
								res1.deleteCharAt(res1.length() - 1);
							}

							sWifiMac = res1.toString();
						}
					}
				}
				catch (SocketException e)
				{
					e.printStackTrace();
				}

			}

		}
		catch (Exception e)
		{
		}

		return sWifiMac;
	}

	public static boolean isValidWifiMac(String mac)
	{
		for (String blackMac : KNOWN_FAKE_WIFI_MAC)
		{
			if (blackMac.equalsIgnoreCase(mac))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Requires exactly 12 characters that are not all the same; "000000000000" is rejected and
	 * "001122334455" is accepted.
	 */
	private static boolean isValidMac(String mac)
	{
		if (mac == null || mac.length() != 12)
		{
			return false;
		}

		char ch = mac.charAt(0);
		for (int i = 1; i < mac.length(); i++)
		{
			if (ch != mac.charAt(i))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the input unchanged only if it has 1 to 64 characters, all ASCII letters, digits,
	 * '-' or '_'; "a b" returns null because of the space.
	 */
	public static String validate(String name)
	{
		if (name == null)
		{
			return null;
		}
		int len = name.length();
		if (len == 0 || len > 64)
		{
			return null;
		}
		for (int i = 0; i < len; i++)
		{
			char ch = name.charAt(i);
			if (!('A' <= ch && ch <= 'Z' || 'a' <= ch && ch <= 'z' || '0' <= ch && ch <= '9' || ch == '-' || ch == '_'))
			{
				return null;
			}
		}
		return name;
	}
}

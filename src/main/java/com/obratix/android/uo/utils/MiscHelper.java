/*
 * Static helpers that read Android system properties by reflection, inspect the current process
 * command line, detect ROM variants from properties, pick extremes among Integer arguments and
 * read the first line of a file. The readers swallow errors and return an empty string or false
 * instead of throwing.
 */
package com.obratix.android.uo.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class MiscHelper {

	/**
	 * Calls the hidden SystemProperties.get(String) by reflection. A null result or any reflection
	 * failure gives an empty string, so callers may call length() directly.
	 */
	public static String getprop(String name) {
		try {
			Class<?> props = Class.forName("android.os.SystemProperties");
			Method get = props.getMethod("get", String.class);
			String obj = (String) get.invoke(null, name);
			if (obj == null) {
				return "";
			}
			return obj.trim();
		} catch (Exception ignored) {
			return "";
		}
	}

	public static boolean isMeService() {
		int pid = android.os.Process.myPid();
		StringBuffer cmdline = new StringBuffer();
		InputStream is = null;
		try {
			is = new FileInputStream("/proc/" + pid + "/cmdline");
			int c;
			// Reads byte by byte until end of stream. The process name comes first in cmdline.
			while ((c = is.read()) >= 0) {
				cmdline.append((char) c);
			}
		} catch (Exception ignored) {
		} finally {
			try {
				is.close();
			} catch (Exception ignored) {
			}
		}
		// 进程名中带 ':' 表示运行在独立的子进程中
		return (cmdline.indexOf(":", 0) != -1);
	}

	public static boolean isCyanogenMod() {
		String test = MiscHelper.getprop("ro.cm.version");
		return (test.length() > 0);
	}

	public static boolean isMIUI() {
		String test = getprop("");
		return (test.length() > 0);
	}

	/**
	 * Ignores arguments that aren't Integer and returns Integer.MIN_VALUE when none are. For
	 * example, max(3, "x", 7) gives 7.
	 */
	public static int max(Object... args) {
		int tmp = Integer.MIN_VALUE;

		for (int i = 0; i < args.length; i++) {
			if (args[i] instanceof Integer) {
				Integer x = (Integer) args[i];
				if (x > tmp) {
					tmp = x;
				}
			}
		}

		return tmp;
	}

	/**
	 * Returns Integer.MAX_VALUE when no argument is an Integer.
	 */
	public static int min(Object... args) {
		int tmp = Integer.MAX_VALUE;

		for (int i = 0; i < args.length; i++) {
			if (args[i] instanceof Integer) {
				Integer x = (Integer) args[i];
				if (x < tmp) {
					tmp = x;
				}
			}
		}

		return tmp;
	}

	/**
	 * Returns the trimmed first line, or an empty string for an empty file, a missing file or a
	 * read error. Both streams are closed in finally.
	 */
	public static String fileGetLine(File f) {
		InputStream is = null;
		BufferedReader br = null;
		try {
			is = new FileInputStream(f.getAbsolutePath());
			br = new BufferedReader(new InputStreamReader(is));
			String result = br.readLine();
			if (result == null) {
				return "";
			}
			return result.trim();
		} catch (FileNotFoundException ignored) {
		} catch (IOException ignored) {
		} finally {
			try {
				if (null != br)
					br.close();
			} catch (IOException ignored) {
			}
			try {
				if (null != is)
					is.close();
			} catch (IOException ignored) {
			}
		}
		return "";
	}

}

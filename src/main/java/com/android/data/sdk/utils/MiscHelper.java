/*
 * General helpers for the other utility classes. fileGetLine reads the first line of a file, and
 * getprop reads Android system properties by reflection; both return "" instead of failing. The
 * ROM checks test whether a property is non-empty, and isMeService inspects the current process's
 * command line. min and max scan mixed varargs and consider only the Integer values.
 */
package com.android.data.sdk.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.Charset;

public class MiscHelper
{
	/**
	 * Returns the trimmed first line, or "" if the file is missing, empty or unreadable; it never
	 * returns null, which the callers rely on when they concatenate or test length.
	 */
	public static String fileGetLine(File path)
	{
		FileInputStream fis = null;
		BufferedReader reader = null;

		try
		{
			fis = new FileInputStream(path.getAbsolutePath());
			reader = new BufferedReader(new InputStreamReader(fis, Charset.defaultCharset()));

			String line = reader.readLine();
			if (line != null)
			{
				line = line.trim();
				return line;
			}
		}
		catch (FileNotFoundException e)
		{
			LogUtils.printExceptionStackTrace(e);
		}
		catch (IOException e)
		{
			LogUtils.printExceptionStackTrace(e);
		}
		finally
		{
			// Closing the reader also closes the wrapped stream; the second close on fis then has
			// no further effect.
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException e)
				{
					LogUtils.printExceptionStackTrace(e);
				}
			}

			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException e)
				{
					LogUtils.printExceptionStackTrace(e);
				}
			}
		}

		return "";
	}

	/**
	 *  getprop
	 */
	public static String getprop(String property)
	{
		String ret;
		try
		{
			// SystemProperties is not public API, so it is reached by reflection; any failure or
			// null result becomes "", and values are trimmed.
			Method get = Class.forName("android.os.SystemProperties").getMethod("get", new Class[] { String.class });
			Object result = get.invoke(null, new Object[] { property });
			if (result != null)
			{
				ret = (String) result;
				ret = ret.trim();
			}
			else
			{
				ret = "";
			}
		}
		catch (Exception e)
		{
			ret = "";
		}
		return ret;
	}

	public static boolean isCyanogenMod()
	{
		return getprop("ro.cm.version").length() > 0;
	}

	public static boolean isMIUI()
	{
		return getprop("").length() > 0;
	}

	public static boolean isMeService()
	{
		String readed = "";
		int p = android.os.Process.myPid();
		InputStream input = null;
		StringBuilder foundPid = new StringBuilder();

		try
		{
			// /proc/<pid>/cmdline holds the process name; the bytes are appended one by one as
			// chars, so only ASCII names come through intact.
			input = new FileInputStream("/proc/" + p + "/cmdline");
			for (int data = input.read(); data >= 0; data = input.read())
			{
				foundPid.append((char) data);
			}

		}
		catch (Throwable t)
		{
			LogUtils.printThrowable(t);
		}
		finally
		{
			if (input != null)
			{
				try
				{
					input.close();
				}
				catch (Throwable t)
				{
					LogUtils.printThrowable(t);
				}
			}
		}

		readed = foundPid.toString();
		// Android names secondary processes "package:suffix", so a ':' in the name marks a process
		// other than the app's main one.
		int pos = readed.indexOf(":", 0);
		if (pos != -1)
		{
			return true;
		}

		return false;
	}

	/**
	 * Non-Integer arguments are skipped; min(3, "x", 1) is 1, and with no Integer arguments the
	 * result is Integer.MAX_VALUE (Integer.MIN_VALUE for max).
	 */
	public static int min(Object... objs)
	{
		int res = Integer.MAX_VALUE;
		for (Object obj : objs)
		{
			if (obj instanceof Integer && (Integer) obj < res)
			{
				res = (Integer) obj;
			}
		}

		return res;
	}

	public static int max(Object... objs)
	{
		int res = Integer.MIN_VALUE;
		for (Object obj : objs)
		{
			if (obj instanceof Integer && (Integer) obj > res)
			{
				res = (Integer) obj;
			}
		}

		return res;
	}
}

/*
 * Static logging wrappers send messages to android.util.Log under the tag "DataSdk". Every path is
 * gated by DEBUG, which is private, starts false and has no setter here, so with the value as
 * initialised each call does nothing. Exceptions and throwables go through java.util.logging at
 * WARNING instead of android.util.Log.
 */
package com.android.data.sdk.utils;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogUtils
{
	private static final String TAG = "DataSdk";
	private static final Logger LOG = Logger.getLogger(TAG);
	private static boolean DEBUG = false;

	public static void d(String message)
	{
		debug(TAG, message);
	}

	public static void e(String message)
	{
		e(TAG, message);
	}

	public static void i(String message)
	{
		info(TAG, message);
	}

	public static void printExceptionStackTrace(Exception e)
	{
		if (e != null && DEBUG)
		{
			LOG.log(Level.WARNING, "", e);
		}
	}

	public static void printThrowable(Throwable t)
	{
		if (t != null && DEBUG)
		{
			LOG.log(Level.WARNING, "", t);
		}
	}

	public static void v(String message)
	{
		verbose(TAG, message);
	}

	public static void w(String message)
	{
		warn(TAG, message);
	}

	private static void debug(String tag, String message)
	{
		if (DEBUG)
		{
			Log.d(tag, message);
		}
	}

	/**
	 * The only public overload that takes a caller-supplied tag; the one-argument e(message)
	 * delegates here with TAG.
	 */
	public static void e(String tag, String message)
	{
		if (DEBUG)
		{
			Log.e(tag, message);
		}
	}

	private static void info(String tag, String message)
	{
		if (DEBUG)
		{
			Log.i(tag, message);
		}
	}

	private static void verbose(String tag, String message)
	{
		if (DEBUG)
		{
			Log.v(tag, message);
		}
	}

	private static void warn(String tag, String message)
	{
		if (DEBUG)
		{
			Log.w(tag, message);
		}
	}
}

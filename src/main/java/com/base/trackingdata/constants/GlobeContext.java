/*
 * Holds one application Context for the whole process; setGlobeContext must run first, or
 * getGlobeContext throws NullPointerException.
 */
package com.base.trackingdata.constants;

import android.content.Context;

public class GlobeContext {
	private static Context globeContext;

	public static Context getGlobeContext() {

		if (globeContext == null) {
			throw new NullPointerException("context is null, you need init sdk first");
		}
		return globeContext;
	}

	public static void setGlobeContext(Context context) {
		globeContext = context.getApplicationContext();
	}


}

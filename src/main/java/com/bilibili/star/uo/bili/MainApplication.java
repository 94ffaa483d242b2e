/*
 * Application class that inherits all of its setup from BSGameApplication.
 */
package com.bilibili.star.uo.bili;

import com.obratix.android.uo.imp.BSGameApplication;

public class MainApplication extends BSGameApplication {

	@Override
	public void onCreate() {
		super.onCreate();

	}

}

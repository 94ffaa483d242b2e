/*
 * Lists the kinds of tracked log. getType gives the string stored as a record's log type, which
 * TrackActions compares to choose device info and focus handling.
 */
package com.base.trackingdata.constants;

public enum TrackType {
	CLICK("click"),
	SYSTEM("system"),
	PV("pv"),
	EXPOSURE("exposure"),
	H5CLICK("h5click"),
	H5PV("h5pv"),
	H5EXPOSURE("h5exposure"),
	FLUTTER_CLICK("flutter_click"),
	FLUTTER_PV("flutter_pv"),
	FLUTTER_CUSTOM("flutter_custom"),
	FLUTTER_EXPOSURE("flutter_exposure"),
	CUSTOM("custom"),
	GAME_LOG("GAME_LOG"),
	AUTO_TRACK("autotrack") ,
	FLUTTER_SYSTEM("flutter_system"),
	BI("BI"),
	PRODUCT("PRODUCT");

	String type;

	TrackType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}

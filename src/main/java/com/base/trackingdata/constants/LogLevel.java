/*
 * Maps each log level to a numeric string code, read back through getLevel.
 */
package com.base.trackingdata.constants;

public enum LogLevel {
	// 废弃
	dispensable("1"),
	// 日志
	normal("2"),
	// 关键路径
	important("3"),
	// 详细
	full("4");
	String level;

	LogLevel(String level) {
		this.level = level;
	}

	public String getLevel() {
		return level;
	}
}

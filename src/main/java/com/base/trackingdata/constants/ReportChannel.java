package com.base.trackingdata.constants;

public enum ReportChannel {
	// 默认通道
	DEFAULT("1"),

	// 动态上报SLS通道
	SLS_ONLY("2"),

	// 双通道
	BOTH("3");


	// 通道值未被保存
	ReportChannel(String level) {
	}
}

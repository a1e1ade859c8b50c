package com.cylaria.service.pub;

/**
 * Kinds of operation-log rows (BaseAction.writeLogRecord), each with its stored code.
 */
public enum LogRecordEnum {
	OPE_ADMIN_GZJQSZ(1), // 工作机器设置
	OPE_JITUAN_BDSET(2); // 集团基础设置

	private int value;

	private LogRecordEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}

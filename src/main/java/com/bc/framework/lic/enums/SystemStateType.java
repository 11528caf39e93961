package com.bc.framework.lic.enums;

/**
 * States set by SystemStateUtils.checkSystemState, one per check.
 */
public enum SystemStateType {
	ALTER,//系统时间被篡改
	DEMO,//试用期
	DEMO_EXPIRED,//试用过期
	REGISIT_NORMAL,//授权期内
	REGISIT_LAST,//将要过期(30天内)
	REGISIT_EXPIRED//授权过期
}

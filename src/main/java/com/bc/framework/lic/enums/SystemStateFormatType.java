/*
 * Enumerates the two message format types, MESSAGE and LABEL.
 */
package com.bc.framework.lic.enums;

/**
 * 消息格式类型
 *
 */
public enum SystemStateFormatType {
	MESSAGE,
	LABEL
}

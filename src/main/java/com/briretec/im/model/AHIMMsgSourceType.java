/*
 * Source type of new messages; only the UNKNOWN constant is defined, and it carries no numeric
 * value.
 */
package com.briretec.im.model;

/**
 * 新消息来源类型
 */
public enum AHIMMsgSourceType {
    SOURCE_TYPE_UNKNOWN    //未知
}

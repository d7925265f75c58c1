/*
 * Pairs the type number that AHIMNoticeDBHelper.dispatchResult switches on with the callback it
 * casts and calls.
 */
package com.briretec.im.db;

/**
 * Database Operation的结果Tag
 */
public class NoticeOperationTag {
    public Object target;
    public int    type;
    public NoticeOperationTag(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}

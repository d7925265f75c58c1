/*
 * Pairs the type number that AHIMUserInfoDBHelper.dispatchResult switches on with the callback it
 * casts and calls.
 */
package com.briretec.im.db;

/**
 * Database Operation的结果Tag
 */
public class DBOperationTag {
    public Object target;
    public int    type;
    public DBOperationTag(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}

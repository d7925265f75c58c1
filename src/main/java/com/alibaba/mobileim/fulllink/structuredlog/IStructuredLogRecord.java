package com.alibaba.mobileim.fulllink.structuredlog;

import android.content.ContentValues;

/**
 * IStructuredLog的补充记录
 */
public interface IStructuredLogRecord {

    /**
     * 日志类型
     */
    String getType();

    /**
     * 用户账号
     */
    String getUserNick();

    /**
     * 日志key
     */
    String getKey();

    /**
     * 具体内容
     */
    String getRecord();

    /**
     * 操作结果
     */
    int getResult();

    /**
     * 存入数据库的内容
     */
    ContentValues getContentValues();
}

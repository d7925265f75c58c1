/*
 * Describes one structured log entry: the type, nick, key and timestamp that FullLinkLogUtil
 * checks, plus the ContentValues it stores as one row.
 */
package com.alibaba.mobileim.fulllink.structuredlog;

import android.content.ContentValues;

public interface IStructuredLog {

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
     * app版本
     */
    String getAppVersion();

    /**
     * 时间戳
     */
    long getTimeStamp();

    /**
     * 操作结果
     */
    int getResult();

    /**
     * 扩展字段
     */
    String getExtra();

    /**
     * 存入数据库的内容
     */
    ContentValues getContentValues();
}

/*
 * Collects view ids into one static string shared by every instance and by the static helpers.
 * appendLogVid adds ids, and resetLogVid or a new instance clears them. format() emits the ids
 * after the "@@VI@@" marker.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * vid日志字段，格式：@@VI@@ 加上以^分隔开的VID
 */
public class LogFieldVid extends LogField {
    public static transient /* synthetic */ IpChange $ipChange;

    public static String mLogVid = "";

    public LogFieldVid() {
        super("vid");

        // Creating an instance empties the shared string, so ids appended before construction do
        // not appear in the new field's output.
        if (!TextUtils.isEmpty(mLogVid)) {
            mLogVid = "";
        }
    }

    @Override
    public String format() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this}) : "@@VI@@" + mLogVid;
    }

    @Override
    public String getDefault() {

        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this}) : "";
    }

    @Override
    public String getPrefix() {

        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this}) : "";
    }

    /**
     * 追加VID，以^分隔
     * 
     * @param str
     */
    public static void appendLogVid(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("appendLogVid.(Ljava/lang/String;)V", new Object[]{str});
        } else {
            if (!TextUtils.isEmpty(mLogVid)) {
                // The separator goes only between ids, so appending "a" then "b" gives "a^b". A
                // null str is appended as the text "null".
                mLogVid += "^";
            }
            mLogVid += str;
        }
    }

    /**
     * 重置VID
     */
    public static void resetLogVid() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("resetLogVid.()V", new Object[0]);
        } else {
            mLogVid = "";
        }
    }
}

/*
 * Holds one count record of type, code, message and a reserved slot. It is flagged with
 * isSupportArray and uses "@@count@@" as its prefix. The no-argument constructor sets the flag and
 * fills the reserved slot with "-", and the three-argument one then stores type, code and message.
 * format() joins the four values through the base class, which prints empty ones as "-" and
 * filters each.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import com.android.alibaba.ip.runtime.IpChange;

public class LogFieldCount extends LogField {

    public static transient IpChange $ipChange;
    private String mCountType;
    private String mCountCode;
    private String mCountMsg;
    private String mReserved;

    public LogFieldCount() {
        super("count");

        // 支持数组
        this.isSupportArray = true;
        // Goes through the setter, so when $ipChange is set this value is passed to ipc$dispatch
        // instead of being stored here.
        this.setReserved("-");
    }

    public LogFieldCount(String countType, String code, String msg) {
        this();
        this.mCountType = countType;
        this.mCountCode = code;
        // The message is stored as given; filtering happens only when format() runs.
        this.setCountMsg(msg);
    }

    /**
     * @return 当前字段前缀
     */
    @Override
    public String getPrefix() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this});
        }
        // The only non-empty prefix among the fields shown; the App, Device and Error fields
        // return an empty string.
        return "@@count@@";
    }

    /**
     * 格式化
     */
    @Override
    public String format() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
        }
        return format(mCountType, mCountCode, mCountMsg, mReserved);
    }

    @Override
    public String getDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this});
        }
        // Four placeholders, matching the four values format() joins.
        return getDefault(4);
    }

    public String getCountType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCountType.()Ljava/lang/String;", new Object[]{this});
        }
        return mCountType;
    }

    public void setCountType(String countType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCountType.(Ljava/lang/String;)V", new Object[]{this, countType});
            return;
        }
        this.mCountType = countType;
    }

    public String getCountCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCountCode.()Ljava/lang/String;", new Object[]{this});
        }
        return mCountCode;
    }

    public void setCountCode(String mCountCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCountCode.(Ljava/lang/String;)V", new Object[]{this, mCountCode});
            return;
        }
        this.mCountCode = mCountCode;
    }

    public String getCountMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCountMsg.()Ljava/lang/String;", new Object[]{this});
        }
        return mCountMsg;
    }

    public void setCountMsg(String mCountMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCountMsg.(Ljava/lang/String;)V", new Object[]{this, mCountMsg});
            return;
        }
        this.mCountMsg = mCountMsg;
    }

    public String getReserved() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getReserved.()Ljava/lang/String;", new Object[]{this});
        }
        return mReserved;
    }

    public void setReserved(String mReserved) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setReserved.(Ljava/lang/String;)V", new Object[]{this, mReserved});
            return;
        }
        // Any later value replaces the "-" set by the constructor; null or empty still prints as
        // "-" in format().
        this.mReserved = mReserved;
    }
}

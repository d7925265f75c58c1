/*
 * Collects one user action's event log entry and serializes it through the inherited LogField
 * format helper as one record of the "event" field, which is marked as supporting arrays. The
 * entry holds the view, action type and action, the sent and received message, the shown window,
 * and several timings. Callers drive it through the on* methods: onActionStart, onSend and
 * onNetCoast take a monotonic time mark, and onPreTime and onConvertTime turn the time since the
 * latest mark into milliseconds. A static counter shared by all instances gives each one an order
 * number, and reset zeroes it. Every method first checks the static $ipChange; when it is set, the
 * call is forwarded there with its JVM method descriptor and the body is skipped.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志字段--event，成员形如：currView.actionType.action.preTime.send.recv.netCoast.serverCoast.showWin.convertTime.parseTime.fillTime.showTime.initTime
 */
public class LogFieldEvent extends LogField {

    /**
     * When non-null, every method of this class hands its call to this object instead of running
     * its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * Numeric ids for the event's parts; of these, only SHOW_WIN through SHOW_TIME are read, by
     * the switch in isFieldDataInvalid.
     */
    public static final int ACTION_START = 0;
    public static final int PRE = 1;
    public static final int SEND = 2;
    public static final int RECV = 3;
    public static final int SHOW_WIN = 5;
    public static final int PARSE_TIME = 6;
    public static final int CONVERT_TIME = 7;
    public static final int FILL_TIME = 8;
    public static final int SHOW_TIME = 9;
    public static final int NET_COAST = 10;
    public static final int SERVER_COAST = 11;
    public static final int PACKAGE = 12;

    public static final int ACTION_INFO = 15;
    public static final int ACTION_TYPE = 16;

    public static final int RESULT = 14;

    /**
     * Monotonic mark in SystemClock.elapsedRealtime milliseconds; -1 means no mark has been taken
     * yet, and then onPreTime and onConvertTime record "-".
     */
    private long mCurrentTime = -1;

    /**
     * Value returned by order(), copied from the static count at construction.
     */
    private int order = 0;

    public enum PackageState {
        zip,
        encrypt,
        net_start;

        public static transient IpChange $ipChange;
    }

    public enum UnPackageState {
        net_end,
        decrypt,
        unzip,
        showform,
        cssUpdate;

        public static transient IpChange $ipChange;
    }

    /**
     * Wall-clock time of construction as HH:mm:ss:SSS, sent as the last value of format.
     */
    private String mLogInitTime = "";
    /**
     * Unset text fields hold "-", which isFieldDataInvalid treats as missing.
     */
    private String mCurrView = "-";//当前View
    private String mActionType = "-";//ActionType
    private String mAction = "-";//Action
    private String mSendMsg = "-";//发送内容
    private String mRecvMsg = "-";//接收报文信息
    private String mShowWin = "-";//展示窗口信息
    private String mPreTime = "-";
    private String mParseTime = "-";
    private String mFillDateTime = "-";
    private String mNetCoast = "-";//通讯耗时
    private String mConvertTime = "-";
    private String mServerCoast = "-";
    private String mShowTime = "-";

    /**
     * Shared by all instances and only zeroed by reset; it is not synchronized.
     */
    private static int count = 0;

    public LogFieldEvent() {
        super("event");
        isSupportArray = true;

        // Each construction advances the counter, so after reset the first no-arg instance gets
        // order 1.
        count++;
        order = count;

        Date curDate = new Date();
        // A new SimpleDateFormat is built per instance; milliseconds follow a colon, e.g.
        // 14:03:27:512.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss:SSS");
        mLogInitTime = dateFormat.format(curDate);
    }

    @Override
    public int order() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("order.()I", new Object[]{this})).intValue();
        }

        return order;
    }

    /**
     * Zeroes the shared counter so the next instance numbers from 1 again.
     */
    public static void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reset.()V", new Object[0]);
        } else {
            count = 0;
        }
    }

    /**
     * Sets the three action parts without taking a time mark, so a later onPreTime still records
     * "-" unless onActionStart or another marking call runs first.
     */
    public LogFieldEvent(String currView, String actionType, String action) {
        this();

        mCurrView = currView;
        mActionType = actionType;
        mAction = action;

        // this() has already advanced the counter once, so this constructor advances it twice:
        // after reset, new LogFieldEvent(v, t, a) ends with order 2.
        count++;
        order = count;
    }

    public void onActionStart(String currView, String actionType, String action) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActionStart.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{this, currView, actionType, action});
            return;
        }

        mCurrView = currView;
        mActionType = actionType;
        mAction = action;
        // Starts the timer that onPreTime reads.
        mCurrentTime = SystemClock.elapsedRealtime();
    }

    public void onSend(String send) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSend.(Ljava/lang/String;)V",
                    new Object[]{this, send});
            return;
        }

        mSendMsg = send;
        // Restarts the timer at send time.
        mCurrentTime = SystemClock.elapsedRealtime();
    }

    public void onRecv(String recv) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRecv.(Ljava/lang/String;)V",
                    new Object[]{this, recv});
            return;
        }

        mRecvMsg = recv;
    }

    public void onShowWinName(String showWin) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onShowWinName.(Ljava/lang/String;)V",
                    new Object[]{this, showWin});
            return;
        }

        // The window name goes through the inherited filter before it is stored, unlike the other
        // text values.
        mShowWin = filter(showWin);
    }

    public void onPreTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPreTime.()V",
                    new Object[]{this});
            return;
        }

        // Example: with the mark taken at 1000 ms, onPreTime at 1250 ms stores "250".
        if (mCurrentTime == -1) {
            mPreTime = "-";
        } else {
            mPreTime = "" + (SystemClock.elapsedRealtime() - mCurrentTime);
        }
    }

    public void onParseTime(String parseTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onParseTime.(Ljava/lang/String;)V",
                    new Object[]{this, parseTime});
            return;
        }

        mParseTime = parseTime;
    }

    public void onFillDate(String fillDate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFillDate.(Ljava/lang/String;)V",
                    new Object[]{this, fillDate});
            return;
        }

        mFillDateTime = fillDate;
    }

    public void onShowTime(String showTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onShowTime.(Ljava/lang/String;)V",
                    new Object[]{this, showTime});
            return;
        }

        mShowTime = showTime;
    }

    public void onNetCoast(String netCoast) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onNetCoast.(Ljava/lang/String;)V",
                    new Object[]{this, netCoast});
            return;
        }

        mNetCoast = netCoast;
        // Restarts the timer after the network cost is recorded, so a following onConvertTime
        // measures only the time since this call.
        mCurrentTime = SystemClock.elapsedRealtime();
    }

    public void onServerCoast(String serverCoast) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onServerCoast.(Ljava/lang/String;)V",
                    new Object[]{this, serverCoast});
            return;
        }

        mServerCoast = serverCoast;
    }

    public void onConvertTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onConvertTime.()V",
                    new Object[]{this});
            return;
        }

        // Same elapsed-since-mark rule as onPreTime, using whichever of onActionStart, onSend or
        // onNetCoast ran last.
        if (mCurrentTime == -1) {
            mConvertTime = "-";
        } else {
            mConvertTime = "" + (SystemClock.elapsedRealtime() - mCurrentTime);
        }
    }

    public void onUpdateActionInfo(String actionInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onUpdateActionInfo.(Ljava/lang/String;)V",
                    new Object[]{this, actionInfo});
            return;
        }

        mAction = actionInfo;
    }

    public void onUpdateActionType(String actionType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onUpdateActionType.(Ljava/lang/String;)V",
                    new Object[]{this, actionType});
            return;
        }

        mActionType = actionType;
    }

    @Override
    public String format() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;",
                    new Object[]{this});
        }

        // String.replace drops every occurrence, not only the leading one, so "QUICKPAY@pay"
        // becomes "pay"; the field itself is rewritten, so later calls see the stripped value.
        if (mCurrView.startsWith("QUICKPAY@")) {
            mCurrView = mCurrView.replace("QUICKPAY@", "");
        }
        if (mShowWin.startsWith("QUICKPAY@")) {
            mShowWin = mShowWin.replace("QUICKPAY@", "");
        }

        // The order of these fourteen values sets the order of the parts in the output record,
        // with the init time last.
        return format(
                mCurrView,
                mActionType,
                mAction,
                mPreTime,
                mSendMsg,
                mRecvMsg,
                mNetCoast,
                mServerCoast,
                mShowWin,
                mConvertTime,
                mParseTime,
                mFillDateTime,
                mShowTime,
                mLogInitTime);
    }

    @Override
    public String getDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;",
                    new Object[]{this});
        }

        // Default built by the inherited helper with 12 parts.
        return getDefault(12);
    }

    @Override
    public String getPrefix() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;",
                    new Object[]{this});
        }

        return "";
    }

    public boolean isFieldDataInvalid(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isFieldDataInvalid.(I)Z",
                    new Object[]{this, new Integer(i)});
        }

        // Indices outside the switch keep this "-", so they always count as invalid.
        String value = "-";
        switch (i) {
            case SHOW_WIN:
                value = mShowWin;
                break;
            case PARSE_TIME:
                value = mParseTime;
                break;
            case CONVERT_TIME:
                value = mConvertTime;
                break;
            case FILL_TIME:
                value = mFillDateTime;
                break;
            case SHOW_TIME:
                value = mShowTime;
                break;
            default://其他暂不验证
        }

        // True only when the chosen value equals "-"; a null field counts as valid, because
        // TextUtils.equals(null, "-") is false.
        return TextUtils.equals(value, "-") ? true : false;
    }
}

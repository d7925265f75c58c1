/*
 * Builds the "result" log field from the end code, the last page, a state code derived from the
 * end code, and an elapsed time. The derived code is computed during format, so it reflects
 * StatisticManager's current code at that moment. The elapsed time stays 0 unless setLogInitTime
 * is called.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import android.text.TextUtils;

import com.alipay.android.msp.framework.statistics.StatisticManager;
import com.alipay.android.msp.framework.statistics.value.LogFieldEndCode;
import com.alipay.android.msp.pay.results.ResultStatus;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 日志字段--result，成员形如：endCode.lastPage.logFieldEndCode.inMspTime
 *
 */
public class LogFieldResult extends LogField {

    public static transient IpChange $ipChange;

    //收银台运行耗时
    private long inMspTime = 0;

    //结果码
    private String endCode;
    //客户端上次操作页面记录
    private String lastPage;

    public LogFieldResult() {
        super("result");
    }

    @Override
    public String format() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;",
                    new Object[]{this});
        }

        String stateCode = getLogFieldEndCode(endCode);
        // The raw end code and the derived code are both sent, and the elapsed time is turned into
        // text.
        return format(endCode, lastPage, stateCode, "" + inMspTime);
    }

    private String getLogFieldEndCode(String endCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getLogFieldEndCode.(Ljava/lang/String;)Ljava/lang/String;",
                    new Object[]{this, endCode});
        }

        // A null or empty end code yields an empty state code without consulting StatisticManager.
        if (TextUtils.isEmpty(endCode)) {
            return "";
        }

        int result = 0;
        // A non-numeric code is logged and then classified as 0.
        try {
            result = Integer.parseInt(endCode);
        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }

        String logFieldEndCode;
        // Success and pay-waiting map to the success code; failed and params-error map to the
        // common server error code; anything else falls to the branch below.
        if (result == ResultStatus.SUCCEEDED.getStatus() || result == ResultStatus.PAY_WAITING.getStatus()) {
            //交易成功
            logFieldEndCode = String.valueOf(LogFieldEndCode.LOGFIELD_ENDCODE_SUCCESS);
        } else if (result == ResultStatus.FAILED.getStatus() || result == ResultStatus.PARAMS_ERROR.getStatus()) {
            //交易失败
            logFieldEndCode = String.valueOf(LogFieldEndCode.LOGFIELD_ENDCODE_SERVERERROR_COMMON);
        } else {
            int currCode = StatisticManager.getLogFieldEndCode();
            // Any other code uses the code recorded in StatisticManager when it is positive, and
            // falls back to user exit when it is 0 or negative. Example: an end code matching none
            // of the four statuses, with StatisticManager returning 0, yields the user-exit code.
            if (currCode > 0) {
                logFieldEndCode = String.valueOf(currCode);
            } else {
                logFieldEndCode = String.valueOf(LogFieldEndCode.LOGFIELD_ENDCODE_USEREXIT);
            }
        }

        return logFieldEndCode;
    }

    @Override
    public String getDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;",
                    new Object[]{this});
        }

        // Four parts, matching the four values format passes.
        return getDefault(4);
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

    public String getResult() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getResult.()Ljava/lang/String;",
                    new Object[]{this});
        }

        // Read through the inherited getValue.
        return getValue(endCode);
    }

    public void setResult(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setResult.(Ljava/lang/String;)V",
                    new Object[]{this, code});
            return;
        }

        this.endCode = code;
    }

    public void setLastPage(String lastPage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLastPage.(Ljava/lang/String;)V",
                    new Object[]{this, lastPage});
            return;
        }

        this.lastPage = lastPage;
    }

    public void setLogInitTime(long logInitTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLogInitTime.(J)V",
                    new Object[]{this, new Long(logInitTime)});
            return;
        }

        // Computed once, at this call, from the wall clock, so logInitTime must be a
        // System.currentTimeMillis value; a start 1000 ms earlier gives 1000.
        this.inMspTime = System.currentTimeMillis() - logInitTime;
    }
}

/*
 * Captures one error record of type, code, message and creation time, flagged with isSupportArray,
 * and builds text forms of throwables for the message. The constructors first stamp the time, then
 * store type and code, and route the message through setErrorMsg, which filters it. The Throwable
 * constructor appends a full stack dump from getStackTraceMessage after the message.
 * getStackTraceSimpleMessage gives a shorter form that keeps one throwable and drops platform
 * frames.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * error 字段
 * 包括异常发生的时间、即异常堆栈信息、错误信息等
 */
public class LogFieldError extends LogField {

    public static transient IpChange $ipChange;
    private String errorType;
    private String errorCode;
    private String errorMsg;
    private String errorTime;
    /**
     * One formatter shared by every instance; it records only the time of day to the millisecond
     * in the default locale, such as 09:05:03.042, so records from different days carry no date.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());

    public LogFieldError() {
        super("error");

        // 支持多记录
        this.isSupportArray = true;
        // The time is taken once at construction, not at format time, so it marks when the record
        // was created.
        this.errorTime = formatter.format(new Date());
    }

    public LogFieldError(String type, String code, Throwable throwable, String msg) {
        // The message and stack text are joined by one space; a null msg is concatenated as the
        // text null.
        this(type, code, msg + " " + getStackTraceMessage(throwable));
    }

    public LogFieldError(String type, String code, String msg) {
        this();

        this.errorType = type;
        this.errorCode = code;
        this.setErrorMsg(msg);
    }

    public String getErrorType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getErrorType.()Ljava/lang/String;", new Object[]{this});
        }
        // Getters return "-" for null or empty values, while format() reads the raw fields and
        // maps them the same way.
        return getValue(errorType);
    }

    public void setErrorType(String errorType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setErrorType.(Ljava/lang/String;)V", new Object[]{this, errorType});
        } else {
            this.errorType = errorType;
        }
    }

    public String getErrorCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getErrorCode.()Ljava/lang/String;", new Object[]{this});
        }
        return getValue(errorCode);
    }

    public void setErrorCode(String errorCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setErrorCode.(Ljava/lang/String;)V", new Object[]{this, errorCode});
            return;
        }
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getErrorMsg.()Ljava/lang/String;", new Object[]{this});
        }
        return getValue(errorMsg);
    }

    public void setErrorMsg(String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setErrorMsg.(Ljava/lang/String;)V", new Object[]{this, errorMsg});
            return;
        }
        // Filtered when stored, so getErrorMsg returns the filtered text; format() filters it
        // again.
        this.errorMsg = filter(errorMsg);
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
        return "";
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
        return format(errorType, errorCode, errorMsg, errorTime);
    }

    @Override
    public String getDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this});
        }
        return getDefault(4);
    }

    // 异常记录相关接口

    public static String getStackTraceMessage(Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getStackTraceMessage.(Ljava/lang/Throwable;)Ljava/lang/String;", new Object[]{throwable});
        }
        // Built step by step, so if a later step throws, the text gathered so far is still
        // returned. A null throwable yields an empty string, because getCause throws and the catch
        // returns what was built.
        String stackTraceMessage = "";
        try {
            // 还记录堆栈中的报错行
            stackTraceMessage += getExceptionMessage(throwable);
            // Adds only one level of cause; when the cause is null, getExceptionMessage returns an
            // empty string and the text ends with an extra separator.
            if (throwable != throwable.getCause()) {
                stackTraceMessage += " 》 ";
                stackTraceMessage += getExceptionMessage(throwable.getCause());
            }
        } catch (Throwable ex) {
        }
        return stackTraceMessage;
    }

    private static String getExceptionMessage(Throwable ex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getExceptionMessage.(Ljava/lang/Throwable;)Ljava/lang/String;", new Object[]{ex});
        }
        // Null gives an empty string, which lets callers pass a missing cause directly.
        if (ex == null) {
            return "";
        }

        StringBuffer exceptionStr = new StringBuffer();
        // Produces class name, colon, message, then each frame, with every piece followed by " 》
        // ". An IllegalStateException with message bad and two frames gives
        // java.lang.IllegalStateException:bad 》 f1 》 f2 》 . A null message appears as null.
        exceptionStr.append(ex.getClass().getName()).append(":");
        exceptionStr.append(ex.getMessage());
        exceptionStr.append(" 》 ");
        StackTraceElement[] arr = ex.getStackTrace();
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                String info = arr[i].toString();
                exceptionStr.append(info + " 》 ");
            }
        }
        return exceptionStr.toString();
    }

    /**
     * 获取异常详情，有 cause 时只记录 cause，并略去 java、org、libcore 开头的堆栈行
     *
     * @param throwable 异常
     * @return 异常信息
     */
    public static String getStackTraceSimpleMessage(Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getStackTraceSimpleMessage.(Ljava/lang/Throwable;)Ljava/lang/String;", new Object[]{throwable});
        }
        String stackTraceMessage = "";
        try {
            // 还记录堆栈中的报错行
            if (throwable.getCause() != null) {
                stackTraceMessage += getExceptionSimpleMessage(throwable.getCause());
            } else {
                stackTraceMessage += getExceptionSimpleMessage(throwable);
            }

        } catch (Throwable ex) {
        }
        return stackTraceMessage;
    }

    private static String getExceptionSimpleMessage(Throwable ex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getExceptionSimpleMessage.(Ljava/lang/Throwable;)Ljava/lang/String;", new Object[]{ex});
        }
        if (ex == null) {
            return "";
        }

        StringBuffer exceptionStr = new StringBuffer();
        exceptionStr.append(ex.getClass().getName()).append(":");
        exceptionStr.append(ex.getMessage());
        exceptionStr.append(" 》 ");
        StackTraceElement[] arr = ex.getStackTrace();
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                String info = arr[i].toString();
                // Drops frames whose text starts with java, org or libcore; since this is a plain
                // prefix test, javax frames and any other name with these prefixes are dropped as
                // well.
                if (info.startsWith("java") || info.startsWith("org") || info.startsWith("libcore")) {
                    continue;
                } else {
                    exceptionStr.append(info + " 》 ");
                }
            }
        }
        return exceptionStr.toString();
    }
}

/*
 * Defines the shared shape of one statistics log field. Each subclass holds its own values, and
 * its format() passes them to format(String...), which turns empty values into "-", rewrites
 * reserved characters through filter and joins the results with fieldSeparator. getDefault(int)
 * builds the matching placeholder line of "-" entries for when no values exist. When the static
 * $ipChange is non-null, each method hands its receiver and arguments to ipc$dispatch under its
 * signature string and returns that result instead of running its own body.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import android.text.TextUtils;

import com.alipay.android.msp.framework.statistics.constants.StatisticConstants;
import com.alipay.android.msp.framework.statistics.formatter.ILogFormatter;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 字段抽象类，每个字段子类一定需要实现自己的 format方法
 */
public abstract class LogField implements ILogFormatter {
    public static transient IpChange $ipChange;
    public String id;
    public String fieldSeparator;

    // 是否支持数组，只有LogFieldCount LogFieldError 支持 该功能,数组用于解决指定类型的count或者error类数据
    public boolean isSupportArray;

    /**
     * Every instance starts with the first entry of FIELD_SEPARATOR as its joiner; subclasses that
     * support arrays set isSupportArray only after this call returns.
     */
    public LogField(String id) {
        // 默认不支持数组
        this.isSupportArray = false;
        this.fieldSeparator = StatisticConstants.FIELD_SEPARATOR[0];
        this.id = id;
    }

    public boolean isSupportArray() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isSupportArray.()Z", new Object[]{this})).booleanValue();
        }
        return this.isSupportArray;
    }

    /**
     * Returns 0 unless overridden; LogFieldApp's override also returns 0, so every field shown
     * here ranks the same.
     */
    public int order() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("order.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.id;
    }

    /**
     * 获取字段前缀,子类需要自行实现
     */
    public abstract String getPrefix();

    /**
     * 针对一些特殊字符做替换
     */
    public String filter(String p) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("filter.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, p});
        }
        // Null and empty input come back unchanged. Each pair's [0] text is replaced by its [1]
        // text, one pair after another, so a later replace also sees text produced by earlier
        // ones, and reordering the chain can change the output.
        return TextUtils.isEmpty(p) ? p : p.replace(StatisticConstants.RECORD_START[0], StatisticConstants.RECORD_START[1])
                .replace(StatisticConstants.RECORD_END[0], StatisticConstants.RECORD_END[1])
                .replace(StatisticConstants.CONTAINER_START[0], StatisticConstants.CONTAINER_START[1])
                .replace(StatisticConstants.CONTAINER_END[0], StatisticConstants.CONTAINER_END[1])
                .replace(StatisticConstants.CONTAINER_SEPARATOR[0], StatisticConstants.CONTAINER_SEPARATOR[1])
                .replace(StatisticConstants.CONTAINER_ARRAY_SEPARATOR[0], StatisticConstants.CONTAINER_ARRAY_SEPARATOR[1])
                .replace(StatisticConstants.FIELD_SEPARATOR[0], StatisticConstants.FIELD_SEPARATOR[1])
                .replace(StatisticConstants.FIELD_SEPARATOR_ARRAY[0], StatisticConstants.FIELD_SEPARATOR_ARRAY[1]);
    }

    /**
     * 子类需要自行实现
     */
    public abstract String getDefault();

    /**
     * 生成默认字符，得到以字段分隔符连接的 size 个 "-"
     *
     * @param size   个数
     * @return 字符串
     */
    public String getDefault(int size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDefault.(I)Ljava/lang/String;", new Object[]{this, new Integer(size)});
        }
        // Zero or negative sizes yield null rather than an empty string.
        if (size <= 0) {
            return null;
        }
        // Starts with one "-" and adds separator plus "-" size-1 times; for size 3 the result is
        // "-", separator, "-", separator, "-".
        StringBuilder builder = new StringBuilder("-");
        for (int i = 0; i < size - 1; i++) {
            builder.append(this.fieldSeparator).append("-");
        }
        return builder.toString();
    }

    /**
     * 根据子字段拼装
     *
     * @param children  子字段或者子字段值
     * @return  拼装成一条记录的字串
     */
    public String format(String... children) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("format.([Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, children});
        } else if (children == null || children.length == 0) {
            return null;
        }
        // Each child goes through getValue before filter, so null or empty becomes "-"; children
        // ("a", null) give "a", separator, "-". Because filter rewrites FIELD_SEPARATOR[0] inside
        // values, a value that holds the separator has it replaced by FIELD_SEPARATOR[1] before
        // joining.
        StringBuilder builder = new StringBuilder(filter(getValue(children[0])));
        for (int i = 1; i < children.length; i++) {
            builder.append(this.fieldSeparator).append(filter(getValue(children[i])));
        }
        return builder.toString();
    }

    /**
     * 得到 value，如果value为空则返回"-"
     */
    public String getValue(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getValue.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, value});
        }
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    /**
     * 如果是 LogFieldCount 或者 LogFieldError，则支持数组类型，
     * 其他类型只支持单记录类型。
     */
    @Override
    public abstract String format();
}

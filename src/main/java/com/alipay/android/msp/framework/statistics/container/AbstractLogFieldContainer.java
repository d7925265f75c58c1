/*
 * Base for containers that hold one or more LogFields and render them as a bracketed string.
 * Subclasses accept fields through putField and build text in format. When they have nothing to
 * show, they fall back to getDefault. compareTo orders containers by the fixed index given at
 * construction, so a list of them can be sorted before their formats are joined.
 */
package com.alipay.android.msp.framework.statistics.container;

import com.alipay.android.msp.framework.statistics.constants.StatisticConstants;
import com.alipay.android.msp.framework.statistics.formatter.ILogFormatter;
import com.alipay.android.msp.framework.statistics.logfield.LogField;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class AbstractLogFieldContainer implements ILogFormatter, Comparable<AbstractLogFieldContainer> {

    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Public, static and not final, so a change alters the delimiters of every container,
     * including ones already built, at their next format call.
     */
    public static String defaultContainerStart = StatisticConstants.CONTAINER_START[0];
    public static String defaultContainerEnd = StatisticConstants.CONTAINER_END[0];

    public abstract void putField(LogField logField);

    public abstract String format();
    public int index;

    public AbstractLogFieldContainer(int index) {
        this.index = index;
    }

    /**
     * 获得当前容器的index，你可以以此为排序的参考
     *
     * @return
     */
    public int getIndex() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue();
        }
        return index;
    }

    public static String getDefault() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[0]);
        }
        // With the default "(" and ")" this yields "(-)".
        return defaultContainerStart + "-" + defaultContainerEnd;
    }

    @Override
    public int compareTo(AbstractLogFieldContainer another) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("compareTo.(Lcom/alipay/android/msp/framework/statistics/container/AbstractLogFieldContainer;)I", new Object[]{this, another})).intValue();
        }
        // A null argument, or two equal indexes, give 0, so a sort treats them as a tie instead of
        // throwing.
        int i = 0;
        if (another != null) {
            if (this.getIndex() > another.getIndex()) {
                i = 1;
            } else if (this.getIndex() < another.getIndex()) {
                i = -1;
            }
        }
        return i;
    }
}

/*
 * Collects log fields into containers keyed by each field's id and renders them as one text
 * record. putField either appends to a reusable array container or replaces the id's slot with a
 * new single-field container. format sorts the containers, joins their own text with the container
 * separator and wraps the result in the record start and end strings. The map is the state shared
 * between writing and formatting. When $ipChange is set, each method passes its call and arguments
 * to it and skips its own body.
 */
package com.alipay.android.msp.framework.statistics.record;

import android.text.TextUtils;

import com.alipay.android.msp.framework.statistics.constants.StatisticConstants;
import com.alipay.android.msp.framework.statistics.container.AbstractLogFieldContainer;
import com.alipay.android.msp.framework.statistics.container.LogArrayFieldContainer;
import com.alipay.android.msp.framework.statistics.container.LogFieldContainer;
import com.alipay.android.msp.framework.statistics.formatter.ILogFormatter;
import com.alipay.android.msp.framework.statistics.logfield.LogField;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 统计日志记录基类 一条记录包括多个container，多个container之间按照index顺序组合，并用容器分隔符分隔。
 *
 */
public abstract class LogRecord implements ILogFormatter {
    public static transient /* synthetic */ IpChange $ipChange;
    /** 统计日志记录开头*/
    public String defaultRecordStart = StatisticConstants.RECORD_START[0];

    /** 统计日志记录结尾*/
    public String defaultRecordEnd = StatisticConstants.RECORD_END[0];

    /** 整条记录多个container之间默认的分隔符*/
    public String defaultContainerSeparator = StatisticConstants.CONTAINER_SEPARATOR[0];

    /**
     * One container per field id: a later field with the same id reuses or replaces that id's
     * container.
     */
    public HashMap<String, AbstractLogFieldContainer> fieldContainerMap;

    public LogRecord() {
        fieldContainerMap = new HashMap<String, AbstractLogFieldContainer>();
    }

    /**
     * Stores the field as real data (isInitialize false), so array-capable fields get the value
     * appended, not just an empty container.
     */
    public void putField(int index, LogField logField) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("putField.(ILcom/alipay/android/msp/framework/statistics/logfield/LogField;)V", new Object[]{this, new Integer(index), logField});
        } else {
            putField(index, false, logField);
        }
    }

    /**
     * Synchronized so concurrent writers do not interleave the read-then-put on the map. Null
     * fields and fields with an empty id are ignored.
     */
    public synchronized void putField(int index, boolean isInitialize, LogField logField) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("putField.(IZLcom/alipay/android/msp/framework/statistics/logfield/LogField;)V", new Object[]{this, new Integer(index), new Boolean(isInitialize), logField});
            return;
        }
        if (logField == null || TextUtils.isEmpty(logField.getId())) {
            return;
        }
        String fieldContainerId = logField.getId();
        AbstractLogFieldContainer fieldContainer = null;
        if (fieldContainerMap.containsKey(fieldContainerId)) {
            fieldContainer = fieldContainerMap.get(fieldContainerId);
        }
        // An array container is created only when none exists for the id. An existing one keeps
        // its original index, and the index argument is ignored. With isInitialize true, the
        // container is registered empty.
        if (logField.isSupportArray()) {
            if (fieldContainer == null) {
                fieldContainer = new LogArrayFieldContainer(index);
            }
            if (!isInitialize) {
                fieldContainer.putField(logField);
            }
        } else { // 不支持存数组，统一使用列容器，即最新值会覆盖老值
            // isInitialize has no effect here: the field is always stored, and any earlier
            // container for the id is discarded.
            fieldContainer = new LogFieldContainer(index);
            fieldContainer.putField(logField);
        }
        fieldContainerMap.put(fieldContainerId, fieldContainer);

    }

    @Override
    public String format() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
        }
        // An empty record gives null rather than a bare start/end pair.
        if (fieldContainerMap == null || fieldContainerMap.size() == 0) {
            return null;
        }
        // 根据index排序
        AbstractLogFieldContainer[] fieldContainers = fieldContainerMap.values().toArray(new AbstractLogFieldContainer[0]);
        Arrays.sort(fieldContainers);
        StringBuilder record = new StringBuilder();
        record.append(defaultRecordStart);
        // Example: containers A, B, C give start+A+sep+B+sep+C+end. With one container the loop is
        // skipped and no separator is written.
        for (int i = 0; i < fieldContainers.length - 1; i++) {
            record.append(fieldContainers[i].format());
            record.append(defaultContainerSeparator);// 容器分割符
        }

        // 最后一个容器不需要加分隔符
        record.append(fieldContainers[fieldContainers.length - 1].format());
        record.append(defaultRecordEnd);
        return record.toString();
    }

    public abstract void putField(LogField logField);
}

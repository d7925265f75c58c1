/*
 * Declares one query that tells callers whether widget and content exposure counting is switched
 * on.
 */
package com.taobao.selvodor.lifecycle;

public interface ExposureSwitch {

    /**
     * 是否统计控件、内容曝光
     */
    public boolean isExposureEnabled();
}

/*
 * Serializable consultation timing settings, both kept as strings holding seconds.
 */
package com.briretec.client.livebase.bean;

import java.io.Serializable;

public class LiveConsultConfigInfo implements Serializable {
    /**
     * 问诊间隔时长,单位秒
     */
    public String liveDiagnoseInventoryMax;

    /**
     * 问诊结束时长,单位秒
     */
    public String liveDiagnoseDurationMax;
}

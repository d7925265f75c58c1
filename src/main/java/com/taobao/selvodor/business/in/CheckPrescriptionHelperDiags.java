/*
 * Plain holder for one diagnosis entry: its risk level, name and code strings.
 */
package com.taobao.selvodor.business.in;

public class CheckPrescriptionHelperDiags {

    /**
     * 风险等级
     */
    public String riskLevel;

    /**
     * 名称
     */
    public String name;

    /**
     * 编码
     */
    public String code;
}

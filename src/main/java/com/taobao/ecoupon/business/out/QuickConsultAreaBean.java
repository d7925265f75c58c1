/*
 * Holds quick consult area state as public fields, with no checks or defaults beyond Java's own.
 */
package com.taobao.ecoupon.business.out;

public class QuickConsultAreaBean {
    // 是否满足转诊条件：0-优质，1-普通，2-无转诊表
    public String tableMode;

    // 是否开启闪诊服务
    public boolean quickDiagnoseOnService;

    // 当前闪诊Num
    public int currentNum;

    // 当前提示状态
    public int currentPrompt;

    // 接诊状态
    public String doctorStatus;
}

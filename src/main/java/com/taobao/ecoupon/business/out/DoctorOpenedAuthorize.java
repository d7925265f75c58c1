/*
 * Holder of one string per authorization kind, including withdraw_confirm.
 */
package com.taobao.ecoupon.business.out;

/**
 * <p>description: 医生已授权</p>
 */
public class DoctorOpenedAuthorize {

    public String taobao;

    public String alipay;

    public String briretec;

    // 提现已授权确认
    public String withdraw_confirm;

}

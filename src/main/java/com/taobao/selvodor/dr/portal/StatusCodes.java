/*
 * Withdrawal status codes 1 to 4: no account, withdrawing, succeeded and failed.
 */
package com.taobao.selvodor.dr.portal;

public class StatusCodes {

    // 无提现账号
    public static final int noAccount = 1;

    // 提现中
    public static final int withDrawing = 2;

    // 提现成功
    public static final int withDrawSuc = 3;

    // 提现失败
    public static final int withDrawFail = 4;
}

/*
 * Response of the login status report call; riskLevel arrives as a string code, so compare it as
 * text, not as a number.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.a_2;

public class ReportLoginStatusOutData implements a_2 {

    /**
     * 100  可进入app
     * 200 验证码页面
     * 300 不能登录app
     */
    public String riskLevel;

    /**
     * 上次登录时间
     */
    public String loginTime;

    /**
     * 是否被退出
     */
    public boolean needLogout;

}

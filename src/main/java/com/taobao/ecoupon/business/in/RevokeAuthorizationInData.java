/*
 * Carries doctor and depart ids with a status, source code and quit reason, all as public strings.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class RevokeAuthorizationInData extends DianApiInData {
    public String doctorId;

    public String departId;
    public String status;
    public String sourceCode;
    public String quitReason;
}

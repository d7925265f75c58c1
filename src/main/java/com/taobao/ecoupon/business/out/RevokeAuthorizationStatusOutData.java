/*
 * Result of a revoke authorization status query. status holds a string code meant to match one of
 * the three STATUS_ constants, so compare it with equals, not ==.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.a_2;

public class RevokeAuthorizationStatusOutData implements a_2 {
    /** 审核中 */
    public final static String STATUS_WAITING = "0";
    /** 已通过 */
    public final static String STATUS_PASS = "1";
    /** 已拒绝 */
    public final static String STATUS_REJECTED = "2";

    /**
     * 授权状态，0：审核中，1：已通过， 2：已拒绝
     */
    public String status;

    /**
     * 拒绝理由,status=1时，该字段为null
     */
    public String refuseReason;
}

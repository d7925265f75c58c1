/*
 * Carries a doctor id, an authorization status and a source as public strings.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class AuthorizeInData extends DianApiInData {

    public String doctorId;

    public String authStatus;
    public String source;
}

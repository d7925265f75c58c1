/*
 * Adds two raw string fields, mtop_body and pub_params, to DianApiInData.
 */
package com.briretec.lights.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class LightsCommonInData extends DianApiInData {

    public String mtop_body;

    public String pub_params;

}

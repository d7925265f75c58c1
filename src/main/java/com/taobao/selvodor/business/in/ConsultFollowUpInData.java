package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the ConsultFollowUp call.
 */
public class ConsultFollowUpInData extends DianApiInData {
}

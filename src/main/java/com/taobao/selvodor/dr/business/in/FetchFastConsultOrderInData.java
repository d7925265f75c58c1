package com.taobao.selvodor.dr.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 *
 * @desc:立即响应问诊接单服务请求类
 *
 */
public class FetchFastConsultOrderInData extends DianApiInData {

}

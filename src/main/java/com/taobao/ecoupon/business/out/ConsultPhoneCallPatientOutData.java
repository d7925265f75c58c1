package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 请求拨打电话的outData
 */
public class ConsultPhoneCallPatientOutData implements IMTOPDataObject {
	
}

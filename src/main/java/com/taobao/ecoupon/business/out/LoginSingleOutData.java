/*
 * Wraps a ReportLoginStatusOutData value in the noticeInfo field.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LoginSingleOutData implements IMTOPDataObject{
    public ReportLoginStatusOutData noticeInfo;
}

package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * code	错误码	String	否	blank
 name	姓名	String	否	blank
 cardNo	身份证号码	String	否	blank
 */
public class OCROutData implements IMTOPDataObject {
    /**
     * The error code is a string, so check it with equals, not as a number.
     */
    public String code;
    public String name;
    public String cardNo;
}

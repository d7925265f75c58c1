package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *  result	标签返回结果	String	否	blank
 */
public class NewPatientTagOutData implements IMTOPDataObject {
    /**
     * A single string, not a list. Callers get whatever text the server sent.
     */
    public String result;
}

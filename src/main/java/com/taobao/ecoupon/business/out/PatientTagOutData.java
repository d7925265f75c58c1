/*
 * Response wrapper whose result holds the list of PatientTagItemOutData tags.
 */
package com.taobao.ecoupon.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 result	标签返回结果
 */
public class PatientTagOutData implements IMTOPDataObject{
    public List<PatientTagItemOutData> result;
}

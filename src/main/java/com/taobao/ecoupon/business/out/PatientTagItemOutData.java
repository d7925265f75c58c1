/*
 * One patient tag from the tag list response: its name, its code and whether the patient is in
 * this tag.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * [{"tagCode":"0","tagName":"高价值","inThisTag":true},{"tagCode":"5","tagName":"勿扰","inThisTag":true},{"tagCode":"1","tagName":"重点人群","inThisTag":true},{"tagCode":"4","tagName":"服务中","inThisTag":true}]
 */
public class PatientTagItemOutData implements IMTOPDataObject{
    public String tagName;
    public String tagCode;
    public boolean inThisTag;
}

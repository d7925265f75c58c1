/*
 * Serializable MTOP data object holding four public string fields: a rediagnose date, a time
 * segment code and value, and a creation time.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FurtherConsultOutData implements Serializable, IMTOPDataObject {

    public String rediagnoseDate;

    public String timeSegmentCode;

    public String timeSegmentValue;

    public String createTime;

}

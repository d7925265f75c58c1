/*
 * Mtop response with a risk level string and a withResidentNumber flag.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CheckRisksOutData implements IMTOPDataObject {
    public String riskLevel;
    public boolean withResidentNumber;
}

/*
 * Summary response with main and sub tips, advice text and a nested preliminary-opinion object.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SmartConsultSummaryOutData implements IMTOPDataObject {
    public String mainTip;
    public String subTip;
    public String advice;
    public PreliminaryOpinionOutData preliminaryOpinion;
}

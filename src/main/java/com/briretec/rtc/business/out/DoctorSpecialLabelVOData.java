/*
 * Label strings nested in DoctorInfoData.doctorSpecialLabelVO, each kept exactly as received.
 */
package com.briretec.rtc.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DoctorSpecialLabelVOData implements IMTOPDataObject {

    public String betterService;
    public String quickAnswer;
    public String topDepart;
    public String topHospital;
}

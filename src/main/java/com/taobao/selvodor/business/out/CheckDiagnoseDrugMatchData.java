/*
 * Plain result holder with a match flag, an unmatch message string and two DiagnosisItem lists.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

public class CheckDiagnoseDrugMatchData {
    public boolean diagnoseDrugMatch;
    public String unmatchMsg;
    public List<DiagnosisItem> matchedDiagnoses;
    public List<DiagnosisItem> choooseMatchDiagnoses;
}

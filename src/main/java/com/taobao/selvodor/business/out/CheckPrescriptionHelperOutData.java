/*
 * Plain result holder grouping CheckPrescriptionHelperResult entries: one level result plus
 * separate lists for inquiry, diagnose and medication results.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

public class CheckPrescriptionHelperOutData {
    public CheckPrescriptionHelperResult safeLevelResult;
    public List<CheckPrescriptionHelperResult> safeInquiryResult;
    public List<CheckPrescriptionHelperResult> safeDiagnoseResult;
    public List<CheckPrescriptionHelperResult> safeMedicationResult;
}

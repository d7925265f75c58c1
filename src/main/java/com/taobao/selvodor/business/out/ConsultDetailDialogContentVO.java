/*
 * Serializable content of one dialog entry: text and media strings plus optional structured blocks
 * such as a review, medicine suggestions, a prescribe card, pre-drug list, tips, and compensate,
 * physical report and medical record objects. ConsultDetailListItem.getViewProviderClass checks
 * which of these are non-null or non-empty to choose a renderer.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.business.out.vo.CompensateInfoVO;
import com.taobao.selvodor.business.out.vo.ConsultDetailMedicalRecord;
import com.taobao.selvodor.business.out.vo.ConsultDetailPrescribeCardVO;
import com.taobao.selvodor.business.out.vo.PhysicalReportVO;

import java.io.Serializable;
import java.util.List;

public class ConsultDetailDialogContentVO implements Serializable {
    public String radio;
    public String radioTime;
    public String pic;
    public String text;
    public String thumbnail;
    public FurtherConsultOutData diagReview;
    public List<ConsultRecommendMedicine> medicineSuggest;
    public ConsultDetailPrescribeCardVO prescribe;
    public String preDrugReplyResult;
    public List<ConsultRecommendMedicine> preDrug;
    public ConsultDetailTips tips;
    public CompensateInfoVO compensateInfoVO;
    public PhysicalReportVO physicalReportVO;
    public ConsultDetailMedicalRecord medicalRecord;

    /**
     * Prints only radio, radioTime, pic and text; the nested blocks never appear in this output.
     */
    @Override
    public String toString() {
        return "ConsultDetailDialogContentVO{" +
                "radio='" + radio + '\'' +
                ", radioTime='" + radioTime + '\'' +
                ", pic='" + pic + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}

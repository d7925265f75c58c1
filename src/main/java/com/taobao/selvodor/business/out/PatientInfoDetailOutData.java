/*
 * Serializable MTOP data object describing a patient's health profile: demographic strings, a set
 * of yes-or-no flags with matching detail strings, and lists of DiagnosisItem selections, plus
 * revisit pictures. Most private fields are reached through a getter and setter pair. Boolean
 * flags default to false and lists to null until they are filled.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.business.out.vo.RevisitPicVO;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PatientInfoDetailOutData implements Serializable, IMTOPDataObject {
    private String patientPic;      //头像地址
    private String patientName;   // 患者姓名
    /**
     * A string code rather than an enum, so values outside those in the note pass through
     * unchecked.
     */
    private String patientSex;   // 男--保密 (性别1：男 、2：女、3：保密)
    /**
     * Age, weight and height are strings, so numeric use needs parsing and a guard for null or
     * non-numeric text.
     */
    private String patientAge;   //用户年龄
    private String patientWeight;     // 体重(公斤)
    private String patientHeight; // 身高(cm)
    /**
     * Paired with problemHistory and the problemHistoryDTO and problemHistoryTj lists; nothing in
     * this class keeps them consistent, so callers set them together.
     */
    private boolean hasProblemHistory; // 患者是否有既往用药问题
    private boolean skinDiseaseTag;//是否怀疑皮肤病
    private String problemHistory;//患者既往用药问题的选择项(‘7’-其他 / 文字说明)
    private String gmtModified;//最近的一次修改时间
    private String patientId;//患者id
    /**
     * Null until set, so callers iterating it need a null check.
     */
    private List<DiagnosisItem> confirmDiseaseDTO;   // 就诊病种
    /**
     * Each of these five flags has a matching Detail string below. A flag is stored independently
     * of whether its detail is filled.
     */
    private boolean renShen; //肾病
    private boolean shenGong; //肾功能
    private boolean ganGong;  //肝功能不全
    private boolean guoMin; //药物/食物过敏
    private boolean geneticDisease; //遗传病选1个
    private String renShenDetail;
    private String shenGongDetail;
    private String ganGongDetail;
    private String guoMinDetail;
    private String geneticDiseaseDetail;
    /**
     * Each topic keeps a DTO list and a Tj list separately; both stay null until set.
     */
    private List<DiagnosisItem> problemHistoryDTO;//既往用药问题
    private List<DiagnosisItem> problemHistoryTj;//既往用药问题补充
    private List<DiagnosisItem> geneticDiseaseDTO;//遗传病选多个
    private List<DiagnosisItem> geneticDiseaseTj;//遗传病选多个
    private List<DiagnosisItem> guoMinDetailDTO;//过敏选多个
    private List<DiagnosisItem> guoMinDetailTj;//过敏特殊描述
    private List<RevisitPicVO> revisitPicList;
    private String cardInfoStatus;//HOS-HME--症状招呼语　其他--就诊招呼语
    /**
     * Public and also reachable through isBaseInfoComplete and setBaseInfoComplete, so direct
     * writes and setter writes change the same field.
     */
    public boolean baseInfoComplete;//基础信息完整性 false--不完整 true--完整


    /**
     * Getter only: there is no setPatientId, so the value can only be filled by direct field
     * access inside this class or by reflection-based mapping.
     */
    public String getPatientId() {
        return patientId;
    }


    /**
     * Named getIsSkinDiseaseTag rather than isSkinDiseaseTag. Under JavaBeans naming, the read
     * property is therefore isSkinDiseaseTag, while setSkinDiseaseTag writes the property
     * skinDiseaseTag.
     */
    public boolean getIsSkinDiseaseTag() {
        return skinDiseaseTag;
    }

    public void setSkinDiseaseTag(boolean skinDiseaseTag) {
        this.skinDiseaseTag = skinDiseaseTag;
    }

    public String getCardInfoStatus() {
        return cardInfoStatus;
    }

    public void setCardInfoStatus(String cardInfoStatus) {
        this.cardInfoStatus = cardInfoStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it are seen here.
     */
    public List<RevisitPicVO> getRevisitPicList() {
        return revisitPicList;
    }

    public void setRevisitPicList(List<RevisitPicVO> revisitPicList) {
        this.revisitPicList = revisitPicList;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getGanGongDetail() {
        return ganGongDetail;
    }

    public void setGanGongDetail(String ganGongDetail) {
        this.ganGongDetail = ganGongDetail;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getGuoMinDetail() {
        return guoMinDetail;
    }

    public void setGuoMinDetail(String guoMinDetail) {
        this.guoMinDetail = guoMinDetail;
    }

    public String getPatientPic() {
        return patientPic;
    }

    public void setPatientPic(String patientPic) {
        this.patientPic = patientPic;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getPatientWeight() {
        return patientWeight;
    }

    public void setPatientWeight(String patientWeight) {
        this.patientWeight = patientWeight;
    }

    /**
     * Read-only here: this class has no setPatientHeight.
     */
    public String getPatientHeight() {
        return patientHeight;
    }

    public String getProblemHistory() {
        return problemHistory;
    }

    public void setProblemHistory(String problemHistory) {
        this.problemHistory = problemHistory;
    }

    public List<DiagnosisItem> getProblemHistoryDTO() {
        return problemHistoryDTO;
    }

    public void setProblemHistoryDTO(List<DiagnosisItem> problemHistoryDTO) {
        this.problemHistoryDTO = problemHistoryDTO;
    }

    public List<DiagnosisItem> getProblemHistoryTj() {
        return problemHistoryTj;
    }

    public void setProblemHistoryTj(List<DiagnosisItem> problemHistoryTj) {
        this.problemHistoryTj = problemHistoryTj;
    }

    public boolean isGeneticDisease() {
        return geneticDisease;
    }

    public void setGeneticDisease(boolean geneticDisease) {
        this.geneticDisease = geneticDisease;
    }

    public String getGeneticDiseaseDetail() {
        return geneticDiseaseDetail;
    }

    public void setGeneticDiseaseDetail(String geneticDiseaseDetail) {
        this.geneticDiseaseDetail = geneticDiseaseDetail;
    }

    public List<DiagnosisItem> getGeneticDiseaseDTO() {
        return geneticDiseaseDTO;
    }

    public void setGeneticDiseaseDTO(List<DiagnosisItem> geneticDiseaseDTO) {
        this.geneticDiseaseDTO = geneticDiseaseDTO;
    }

    public List<DiagnosisItem> getGeneticDiseaseTj() {
        return geneticDiseaseTj;
    }

    public void setGeneticDiseaseTj(List<DiagnosisItem> geneticDiseaseTj) {
        this.geneticDiseaseTj = geneticDiseaseTj;
    }

    public String getRenShenDetail() {
        return renShenDetail;
    }

    public void setRenShenDetail(String renShenDetail) {
        this.renShenDetail = renShenDetail;
    }

    public String getShenGongDetail() {
        return shenGongDetail;
    }

    public void setShenGongDetail(String shenGongDetail) {
        this.shenGongDetail = shenGongDetail;
    }

    public boolean isGanGong() {
        return ganGong;
    }

    public void setGanGong(boolean ganGong) {
        this.ganGong = ganGong;
    }

    public boolean isGuoMin() {
        return guoMin;
    }

    public void setGuoMin(boolean guoMin) {
        this.guoMin = guoMin;
    }

    /**
     * The is-prefix on the boolean field hasProblemHistory gives the bean property name
     * hasProblemHistory.
     */
    public boolean isHasProblemHistory() {
        return hasProblemHistory;
    }

    public void setHasProblemHistory(boolean hasProblemHistory) {
        this.hasProblemHistory = hasProblemHistory;
    }

    public boolean isRenShen() {
        return renShen;
    }

    public void setRenShen(boolean renShen) {
        this.renShen = renShen;
    }

    public boolean isShenGong() {
        return shenGong;
    }

    public void setShenGong(boolean shenGong) {
        this.shenGong = shenGong;
    }

    /**
     * Returns null when the response carried no diseases.
     */
    public List<DiagnosisItem> getConfirmDiseaseDTO() {
        return confirmDiseaseDTO;
    }

    public void setConfirmDiseaseDTO(List<DiagnosisItem> confirmDiseaseDTO) {
        this.confirmDiseaseDTO = confirmDiseaseDTO;
    }

    public List<DiagnosisItem> getGuoMinDetailDTO() {
        return guoMinDetailDTO;
    }

    public void setGuoMinDetailDTO(List<DiagnosisItem> guoMinDetailDTO) {
        this.guoMinDetailDTO = guoMinDetailDTO;
    }

    public List<DiagnosisItem> getGuoMinDetailTj() {
        return guoMinDetailTj;
    }

    public void setGuoMinDetailTj(List<DiagnosisItem> guoMinDetailTj) {
        this.guoMinDetailTj = guoMinDetailTj;
    }

    public boolean isBaseInfoComplete() {
        return baseInfoComplete;
    }

    public void setBaseInfoComplete(boolean baseInfoComplete) {
        this.baseInfoComplete = baseInfoComplete;
    }
}

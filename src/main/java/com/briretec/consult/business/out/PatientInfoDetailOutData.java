/*
 * Patient detail record with age, sex, weight and name as strings, pictures, a modified time, a
 * card info status and medical history, all held in private fields behind getter and setter pairs.
 * Most history topics pair a boolean flag with a detail string. problemHistory, guoMinDetail and
 * geneticDisease also carry separate DTO and Tj lists of DiagnosisItem, while confirmDisease has
 * only a DTO list. Every accessor reads or writes one field with no checks or cross-updates, so
 * keeping a flag consistent with its text and lists is left to the caller.
 */
package com.briretec.consult.business.out;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PatientInfoDetailOutData implements Serializable, IMTOPDataObject {
    /**
     * Each list field holds the very reference passed to its setter, and the getter returns that
     * same list, so changes made through either side show in the record.
     */
    private List<RevisitPicVO> revisitPicList;
    private String patientAge; //年龄
    private String ganGongDetail;
    private String gmtModified;
    private String guoMinDetail;
    private String patientPic;
    private String patientName;
    private String patientSex;
    /**
     * Weight, like patientAge, is text stored verbatim; nothing here parses it or checks its
     * range.
     */
    private String patientWeight;
    private String problemHistory;
    /**
     * DiagnosisItem compares entries by diagnoseCode. So contains, indexOf and remove on these
     * lists match any item with the same non-empty code, and items with an empty code match
     * nothing.
     */
    private List<DiagnosisItem> problemHistoryDTO;
    private boolean geneticDisease;
    private String geneticDiseaseDetail;
    private String renShenDetail;
    private String shenGongDetail;
    private boolean ganGong;
    private boolean guoMin;
    private boolean hasProblemHistory;
    private boolean renShen;
    private boolean shenGong;
    private String cardInfoStatus;

    public String getCardInfoStatus() {
        return cardInfoStatus;
    }

    public void setCardInfoStatus(String cardInfoStatus) {
        this.cardInfoStatus = cardInfoStatus;
    }

    public List<RevisitPicVO> getRevisitPicList() {
        return revisitPicList;
    }

    /**
     * Stores the caller's list as is, so passing null clears it.
     */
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

    /**
     * problemHistoryTj is declared further down with the other list fields, which Java allows.
     */
    public List<DiagnosisItem> getProblemHistoryTj() {
        return problemHistoryTj;
    }

    public void setProblemHistoryTj(List<DiagnosisItem> problemHistoryTj) {
        this.problemHistoryTj = problemHistoryTj;
    }

    /**
     * Boolean flags default to false until set. Setting one leaves its matching detail string and
     * lists untouched, and the reverse holds too.
     */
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

    /**
     * Declared after the accessors that use them; these lists stay null until a setter fills them.
     */
    private List<DiagnosisItem> confirmDiseaseDTO;
    private List<DiagnosisItem> guoMinDetailDTO;   //过敏史
    private List<DiagnosisItem> geneticDiseaseDTO; //遗传疾病

    private List<DiagnosisItem> problemHistoryTj;
    private List<DiagnosisItem> guoMinDetailTj;
    private List<DiagnosisItem> geneticDiseaseTj;

    /**
     * The field is public and also wrapped by isBaseInfoComplete and setBaseInfoComplete, so
     * writing it directly or through the setter has the same effect.
     */
    public boolean baseInfoComplete;

    public boolean isBaseInfoComplete() {
        return baseInfoComplete;
    }

    public void setBaseInfoComplete(boolean baseInfoComplete) {
        this.baseInfoComplete = baseInfoComplete;
    }
}

/*
 * Holds the patient profile a doctor fills in before prescribing: name, age, sex and weight
 * strings; six flag-and-text pairs (ganGong, shenGong, guoMin, renShen, hasProblemHistory with
 * problemHistory, geneticDisease); four DiagnosisItem lists, each with a separate Json string; and
 * a list of oss keys. All fields except categoryCode are private and reached through plain getters
 * and setters that store and return values unchanged. No method converts between a DTO list and
 * its Json string or checks that a flag matches its text, so callers must keep those in step.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.ArrayList;
import java.util.List;

public class PrescribePatientInfoInData extends DianApiInData {

    /**
     * 必填
     * 相关bundle_id
     */
    private String doctorId;

    /**
     * 病人Id
     */
    private String patientId;

    /**
     * Age, name, sex and weight are strings, so nothing here checks a numeric range or format.
     */
    private String patientAge;

    private String patientName;

    private String patientSex;

    /**
     * 不传默认"patient_info_forms"
     * 不排序请传0
     */
    private String tableIndex;

    private String patientWeight;

    /**
     * Each boolean starts false and pairs with the text field after it; for example,
     * setGanGong(true) leaves ganGongDetail as it was, which is empty by default.
     */
    private boolean ganGong;

    private String ganGongDetail;

    private boolean shenGong;

    private String shenGongDetail;

    /**
     * guoMin has three companions: the guoMinDetail text, the guoMinDetailDTO list and the
     * guoMinDetailJson string.
     */
    private boolean guoMin;

    private String guoMinDetail;

    private boolean renShen;

    private String renShenDetail;

    /**
     * Pairs with problemHistory, the only text partner named without a Detail suffix.
     */
    private boolean hasProblemHistory;

    private String problemHistory;

    private boolean geneticDisease;

    private String geneticDiseaseDetail;

    /**
     * Carried as an opaque string; nothing in this class parses it as a time.
     */
    private String gmtModified;

    /**
     * The four DiagnosisItem lists have no initializer and stay null until set, unlike ossKeyList.
     */
    private List<DiagnosisItem> guoMinDetailDTO;

    private List<DiagnosisItem> problemHistoryDTO;

    private List<DiagnosisItem> geneticDiseaseDTO;

    private List<DiagnosisItem> confirmDiseaseDTO;

    /**
     * Stored apart from its DTO list; setting either one does not update the other.
     */
    private String guoMinDetailJson;

    private String problemHistoryJson;

    private String geneticDiseaseJson;

    private String confirmDiseaseJson;

    /**
     * Starts as an empty ArrayList, so getOssKeyList returns a non-null list until setOssKeyList
     * replaces it.
     */
    private List<String> ossKeyList = new ArrayList<>();

    public String categoryCode;

    /**
     * Sets the six text details to empty strings, so they read as empty text instead of null
     * unless a setter later replaces them; categoryCode and the other fields keep their defaults.
     */
    public PrescribePatientInfoInData() {
        ganGongDetail = "";
        shenGongDetail= "";
        guoMinDetail= "";
        renShenDetail= "";
        problemHistory= "";
        geneticDiseaseDetail= "";
    }

    /**
     * The field comment marks doctorId as required, but neither this getter nor its setter
     * enforces it.
     */
    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getTableIndex() {
        return tableIndex;
    }

    public void setTableIndex(String tableIndex) {
        this.tableIndex = tableIndex;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    /**
     * Returns the stored list itself, so adding a key to the result changes this object's list.
     */
    public List<String> getOssKeyList() {
        return ossKeyList;
    }

    /**
     * Keeps the caller's reference without copying; passing null drops the empty-list default, and
     * getOssKeyList then returns null.
     */
    public void setOssKeyList(List<String> ossKeyList) {
        this.ossKeyList = ossKeyList;
    }

    public String getPatientWeight() {
        return patientWeight;
    }

    public void setPatientWeight(String patientWeight) {
        this.patientWeight = patientWeight;
    }

    public boolean isGanGong() {
        return ganGong;
    }

    public void setGanGong(boolean ganGong) {
        this.ganGong = ganGong;
    }

    public String getGanGongDetail() {
        return ganGongDetail;
    }

    /**
     * Accepts null, which replaces the empty-string default set in the constructor.
     */
    public void setGanGongDetail(String ganGongDetail) {
        this.ganGongDetail = ganGongDetail;
    }

    public boolean isShenGong() {
        return shenGong;
    }

    public void setShenGong(boolean shenGong) {
        this.shenGong = shenGong;
    }

    public String getShenGongDetail() {
        return shenGongDetail;
    }

    public void setShenGongDetail(String shenGongDetail) {
        this.shenGongDetail = shenGongDetail;
    }

    public boolean isGuoMin() {
        return guoMin;
    }

    public void setGuoMin(boolean guoMin) {
        this.guoMin = guoMin;
    }

    public String getGuoMinDetail() {
        return guoMinDetail;
    }

    public void setGuoMinDetail(String guoMinDetail) {
        this.guoMinDetail = guoMinDetail;
    }

    public boolean isRenShen() {
        return renShen;
    }

    public void setRenShen(boolean renShen) {
        this.renShen = renShen;
    }

    public String getRenShenDetail() {
        return renShenDetail;
    }

    public void setRenShenDetail(String renShenDetail) {
        this.renShenDetail = renShenDetail;
    }

    public boolean isHasProblemHistory() {
        return hasProblemHistory;
    }

    public void setHasProblemHistory(boolean hasProblemHistory) {
        this.hasProblemHistory = hasProblemHistory;
    }

    public String getProblemHistory() {
        return problemHistory;
    }

    public void setProblemHistory(String problemHistory) {
        this.problemHistory = problemHistory;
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

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    /**
     * Returns the list, or null if it was never set; it is not derived from guoMinDetailJson.
     */
    public List<DiagnosisItem> getGuoMinDetailDTO() {
        return guoMinDetailDTO;
    }

    public void setGuoMinDetailDTO(List<DiagnosisItem> guoMinDetailDTO) {
        this.guoMinDetailDTO = guoMinDetailDTO;
    }

    public List<DiagnosisItem> getProblemHistoryDTO() {
        return problemHistoryDTO;
    }

    public void setProblemHistoryDTO(List<DiagnosisItem> problemHistoryDTO) {
        this.problemHistoryDTO = problemHistoryDTO;
    }

    public List<DiagnosisItem> getGeneticDiseaseDTO() {
        return geneticDiseaseDTO;
    }

    public void setGeneticDiseaseDTO(List<DiagnosisItem> geneticDiseaseDTO) {
        this.geneticDiseaseDTO = geneticDiseaseDTO;
    }

    public List<DiagnosisItem> getConfirmDiseaseDTO() {
        return confirmDiseaseDTO;
    }

    public void setConfirmDiseaseDTO(List<DiagnosisItem> confirmDiseaseDTO) {
        this.confirmDiseaseDTO = confirmDiseaseDTO;
    }

    public String getGuoMinDetailJson() {
        return guoMinDetailJson;
    }

    /**
     * Stores the raw string only; guoMinDetailDTO is not rebuilt from it.
     */
    public void setGuoMinDetailJson(String guoMinDetailJson) {
        this.guoMinDetailJson = guoMinDetailJson;
    }

    public String getProblemHistoryJson() {
        return problemHistoryJson;
    }

    public void setProblemHistoryJson(String problemHistoryJson) {
        this.problemHistoryJson = problemHistoryJson;
    }

    public String getGeneticDiseaseJson() {
        return geneticDiseaseJson;
    }

    public void setGeneticDiseaseJson(String geneticDiseaseJson) {
        this.geneticDiseaseJson = geneticDiseaseJson;
    }

    public String getConfirmDiseaseJson() {
        return confirmDiseaseJson;
    }

    public void setConfirmDiseaseJson(String confirmDiseaseJson) {
        this.confirmDiseaseJson = confirmDiseaseJson;
    }
}

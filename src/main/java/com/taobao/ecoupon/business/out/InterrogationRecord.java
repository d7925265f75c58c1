/*
 * Holds one interview record between a doctor and a user: the ask method, content, status, read
 * flags, dates and a flower flag, each behind a getter and setter. Flags and most dates are plain
 * strings whose allowed values appear in the field comments. Only the creation time is a
 * java.util.Date, so code that sorts or formats records must handle crtDate differently from
 * interviewPlanDate, interviewDate and updateDate.
 */
package com.taobao.ecoupon.business.out;

import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class InterrogationRecord implements IMTOPDataObject{
    private String interviewId;//接诊记录ID",
    private String doctorId;
    private String userId;//用户ID",
    private String askMethod;//问诊方式，  TEXT(),  PHONE(),  VIDEO()",
    private String interviewContent;//接诊内容",
    private String taskStatus;//状态  YANAN = "YANAN", REVOKE = "REVOKE"",
    /**
     * <p>用户是否已读，  YES(),  NO() 默认是 NO
     */
    private String userReadFlag;
    /**
     * <p>医生是否已读<code>availableValues = YES, NO</code>
     */
    private String doctorReadFlag;
    /**
     * <p>问题及反馈
     */
    private String problemAbort;
    /**
     * <p>疾病备注
     */
    private String diseaseRemark;
    /**
     * <p>计划日期
     */
    private String interviewPlanDate;
    /**
     * <p>完成日期
     */
    private String interviewDate;
    /**
     * <p>创建时间
     */
    private Date crtDate;
    /**
     * <p>更新时间
     */
    private String updateDate;
    // 用户点击了赠送小红花 -- 只针对医生端数据
    private String sendFlowerFlag;// true/false

    /**
     * The flag holds the text true or false rather than a boolean, so it is compared as a string;
     * "true".equals(flag) also handles null.
     */
    public String getSendFlowerFlag() {
        return sendFlowerFlag;
    }

    public void setSendFlowerFlag(String sendFlowerFlag) {
        this.sendFlowerFlag = sendFlowerFlag;
    }

    /**
     * interviewId identifies the record; its getter is the last method in the class.
     */
    public void setInterviewId(String interviewId) {
        this.interviewId = interviewId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAskMethod() {
        return askMethod;
    }

    public void setAskMethod(String askMethod) {
        this.askMethod = askMethod;
    }

    public String getInterviewContent() {
        return interviewContent;
    }

    public void setInterviewContent(String interviewContent) {
        this.interviewContent = interviewContent;
    }

    /**
     * Values such as YANAN or REVOKE arrive as strings, and nothing in this class checks them.
     */
    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getUserReadFlag() {
        return userReadFlag;
    }

    public void setUserReadFlag(String userReadFlag) {
        this.userReadFlag = userReadFlag;
    }

    public String getDoctorReadFlag() {
        return doctorReadFlag;
    }

    public void setDoctorReadFlag(String doctorReadFlag) {
        this.doctorReadFlag = doctorReadFlag;
    }

    public String getProblemAbort() {
        return problemAbort;
    }

    public void setProblemAbort(String problemAbort) {
        this.problemAbort = problemAbort;
    }

    public String getDiseaseRemark() {
        return diseaseRemark;
    }

    public void setDiseaseRemark(String diseaseRemark) {
        this.diseaseRemark = diseaseRemark;
    }

    public String getInterviewPlanDate() {
        return interviewPlanDate;
    }

    public void setInterviewPlanDate(String interviewPlanDate) {
        this.interviewPlanDate = interviewPlanDate;
    }

    public String getInterviewDate() {
        return interviewDate;
    }

    public void setInterviewDate(String interviewDate) {
        this.interviewDate = interviewDate;
    }

    /**
     * Returns the stored Date object itself, so changing the returned object changes this record.
     */
    public Date getCrtDate() {
        return crtDate;
    }

    /**
     * Stores the given Date reference without copying it.
     */
    public void setCrtDate(Date crtDate) {
        this.crtDate = crtDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getInterviewId() {
        return interviewId;
    }


}

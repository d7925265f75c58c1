package com.briretec.client.videoplay.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The doctor's next published live shown under a short video: its id, subject, whether the user
 * asked to be reminded, and the doctor.
 */
public class AHLiveInfo implements IMTOPDataObject {
    private String liveId;
    private String subject;
    private String reminded;
    private DoctorInfo doctorInfo;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getReminded() {
        return reminded;
    }

    public void setReminded(String reminded) {
        this.reminded = reminded;
    }

    public DoctorInfo getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(DoctorInfo doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    public static class DoctorInfo {
        public String doctorId;
        public String doctorName;
        public String avatar;
    }
}

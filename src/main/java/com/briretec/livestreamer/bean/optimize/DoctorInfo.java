/*
 * Plain data holder for a doctor's id, name, picture and title, and for hospital and department
 * details.
 */
package com.briretec.livestreamer.bean.optimize;

public class DoctorInfo {
    public String doctorId;
    public String doctorName;
    public String doctorPic;
    public String hospitalId;
    public String hospitalName;
    public String hospitalTitle;
    public String departName;
    public String doctorTitle;
}

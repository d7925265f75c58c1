/*
 * Holds the doctor's announcement text.
 */
package com.taobao.selvodor.business.out;

public class DoctorAnnouncementOutData {
    public String notice;
}

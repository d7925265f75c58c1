/*
 * Dialog entry holding patient user ID, session ID, picture, text, creation time and a
 * PhysicalReportVO. toString prints only four fields and leaves out gmtCreate and
 * physicalReportVO.
 */
package com.taobao.selvodor.business.out.vo;

public class ConsultPhoneDialogVO {
    public String patientUserId;

    public String sessionId;

    public String pic;

    public String text;

    public String gmtCreate;

    public PhysicalReportVO physicalReportVO;

    @Override
    public String toString() {
        return "ConsultPhoneDialogVO{" +
                " patientUserId=" + patientUserId +
                ", pic=" + pic +
                ", sessionId=" + sessionId +
                ", text=" + text +
                '}';
    }
}

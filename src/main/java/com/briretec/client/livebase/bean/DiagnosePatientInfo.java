/*
 * Holds a consultation patient's identity, contact and case details, including lists of inspection
 * report image references.
 */
package com.briretec.client.livebase.bean;

import com.taobao.diandian.util.LogFacade;

import java.util.List;

public class DiagnosePatientInfo {
    private static final String TAG = "DiagnosePatientInfo";
    public String patientName;
    public String sex;
    public Integer age;
    public String gender; //性别
    public String patientId;
    public String nickName;
    public String patientMobile;
    public String diseaseDescription; //病例描述
    public List<String> inspectionReports; //检查报告图片
    public List<String> inspectionReportUrls; //检查报告图片
    public String headUrl;

    @Override
    public Object clone() {
        // Any result comes from Object.clone. When that throws CloneNotSupportedException, the
        // message is logged under TAG and null is returned.
        DiagnoseInfo level = null;
        try{
            level = (DiagnoseInfo)super.clone();
        }catch(CloneNotSupportedException e){
            LogFacade.error(TAG, e.getMessage());
        }
        return level;
    }
}

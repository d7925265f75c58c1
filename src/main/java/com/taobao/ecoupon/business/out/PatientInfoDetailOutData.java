package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 nickName	String	否	昵称
 noteName	String	否	备注名
 tagNames	String	否	标签名称，标签名称，多个标签逗号隔开
 gender	String	否	性别
 age	int	否	年龄
 recordName	String	否	档案姓名
 location	String	否	地区
 mobile	String	否	手机号
 pinyin	String	否	拼音
 note	String	否	备注
 statusText	String	否	机构接诊状态，此字段为空时，前端无需展示;等待接诊：仅已沟通状态时该字段才为接诊状态，后端返回给我们的等待接诊;已接诊：主诊医师或会诊;会诊:主诊为其他医师,
 patientPic	String	否	患者照片，为空前端显示"无"
 diseases	String	否	患者疾病
 age：出生日期计算而来

 patientPic:患者头像
 sessionId：跟患者正在进行中的绿色审的sessionId

 */
public class PatientInfoDetailOutData implements IMTOPDataObject {
    /**
     * Plain response fields. age is an int and stays 0 until set, while birthday keeps the raw
     * text next to it.
     */
    public String nickName;
    public String noteName;
    public String tagNames;
    public String gender;
    public int age;
    public String recordName;
    public String location;
    public String mobile;
    public String pinyin;
    public String note;
    public String statusText;
    public String patientPic;
    public String diseases;
    public String birthday;
    public String gmt_create;
    public String sessionId;
    public String followUpId;
}

/*
 * Holds the patient block of a prescription helper request, keeping values such as age, height and
 * weight as strings.
 */
package com.taobao.selvodor.business.in;

import java.util.List;

/**
 * The label, allergy and history fields are lists of strings with no initializer, so they stay
 * null unless set.
 */
public class CheckPrescriptionHelperPatient {

    /**
     * 用户id
     */
    public String userId;

    /**
     * 年龄,如果不知道年龄，请传本人信息，将会自动计算
     */
    public String age;
    /**
     * 性别,只能传（0，1）,未知传0，男1，女2
     */
    public String gender;

    /**
     * 患者标签
     */
    public List<String> labels;

    /**
     * 过敏史
     */
    public List<String> allergyHistory;

    /**
     * 既往病史
     */
    public List<String> medicalHistory;

    /**
     * 现病史
     */
    public List<String> medicalNow;

    /**
     * 身高
     */
    public String height;

    /**
     * 体重
     */
    public String weight;
}

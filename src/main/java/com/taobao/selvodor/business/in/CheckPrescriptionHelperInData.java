/*
 * Root request for the prescription helper check: an order id and a list of prescription lines,
 * each pairing a drug, dosage and buy amount, plus diagnoses, visit pictures, patient and doctor
 * blocks.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

/**
 * No field has an initializer, so any nested object or list that is not set stays null in the
 * request.
 */
public class CheckPrescriptionHelperInData extends DianApiInData {

    /**
     * 应用名称
     */
    public String appName;

    /**
     * 租户code
     */
    public String tenantCode;

    /**
     * 场景名称
     */
    public String sceneName;
    /**
     * 订单ID
     * 必传
     */
    public String orderId;
    /**
     * 处方项(由药品组成的集合)
     * 必传
     */
    public List<CheckPrescriptionHelperItems> prescriptionItems;

    /**
     * 就诊图片,urls传图片路径
     */
    public List<String> visitPics;

    /**
     * 处方的诊断
     */
    public List<CheckPrescriptionHelperDiags> diags;

    /**
     * 患者信息
     */
    public CheckPrescriptionHelperPatient patient;

    /**
     * 医生信息
     */
    public CheckPrescriptionHelperDoctorInfo doctorInfo;


}

/*
 * Collects the string identifiers for each patient service kind and nests a holder for the key
 * names used to pass data between screens.
 */
package com.taobao.selvodor.dr;

public interface PatientServiceConstant {
    /**
     * 图文咨询
     */
    public static final String PHOTO_SERVICE = "photo_advisory";
    /**
     * 电话咨询
     */
    public static final String TELE_SERVICE = "telephone_advisory";
    /**
     * 血糖管理
     */
    public static final String DIABETE_SERVICE = "glucose_service";
    /**
     * 中医问诊
     */
    public static final String CHINESE_MED_SERVICE = "traditional_chinese_medicine";

    /**
     * 社区服务
     */
    public static final String COMMUNITY_SERVICE = "community_doctor";


    /**
     * Fields declared in an interface are implicitly public, static and final, so BIZORDERID is a
     * plain shared constant.
     */
    interface INTENTKEY {
        /**
         * bizOrderId
         */
        public static final String BIZORDERID = "bizOrderId";
    }

}

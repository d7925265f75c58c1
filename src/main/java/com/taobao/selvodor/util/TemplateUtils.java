/*
 * Key names for the dimension fields of UT tracking data, kept in one place as string constants.
 */
package com.taobao.selvodor.util;

public class TemplateUtils {

    /*UT字段维度常量,不能随意更改*/
    public static final String UT_KEY_VIEW_ID = "viewId";
    public static final String UT_KEY_BLOCK = "block";
    public static final String UT_KEY_DOCTOR_ID = "doctor_id";
    public static final String UT_KEY_AB_ID = "abid";
    public static final String UT_KEY_INDEX = "index";
    public static final String UT_KEY_ALI_DOCTOR_ID = "ali_doctor_id";

}

/*
 * Service type codes, held as strings rather than numbers; there is no code for 1, 8 or 10, so
 * code that maps them must not assume a dense range.
 */
package com.taobao.selvodor.dr.constants;

public class ServiceTypeConstants {
    public static final String SERVICE_TYPE_GraphicInquiry = "2";
    public static final String SERVICE_TYPE_TelephoneInquiry = "3";

    public static final String SERVICE_TYPE_BloodSugarManage = "4";
    public static final String SERVICE_TYPE_TcmHealthCare = "5";
    public static final String SERVICE_TYPE_CommunityDoctor = "6";

    public static final String SERVICE_TYPE_PaidConsulting= "7";
    public static final String SERVICE_TYPE_Registration= "9";
    public static final String SERVICE_TYPE_REVISIT_PRESCRIBE = "11";
}

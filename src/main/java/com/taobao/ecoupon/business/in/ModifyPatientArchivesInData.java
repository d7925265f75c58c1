/*
 * Carries a follow-up id, a doctor id and patient record details such as names, birthday, gender,
 * location, diseases and mobile, all as public strings.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class ModifyPatientArchivesInData extends DianApiInData {
    public String followUpId;
    public String recordName;//备注名
    public String noteName;
    public String nickName;//姓名
    public String birthday;//生日
    public String gender;//性别
    public String location;//地址
    public String diseases;//疾病
    public String mobile;//手机号码
    public String doctorId;
}

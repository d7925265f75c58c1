/*
 * Patient lifestyle record: breakfast, lunch and dinner times and work strength, each stored as a
 * String.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.ecoupon.network.DianApiInData;

public class PatientGetLifeHabitOutData extends DianApiInData implements Cloneable{
    // 饮食习惯
    public String breakfastTime; // 早餐时间
    public String lunchTime; // 午餐时间
    public String dinnerTime; // 晚餐时间
    public String workStrength; // 运动强度
}

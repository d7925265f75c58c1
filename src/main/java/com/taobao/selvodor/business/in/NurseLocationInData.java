/*
 * Request carrying a nurse location as latitude and longitude strings.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class NurseLocationInData extends DianApiInData{
    public String latitude;
    public String longitude;

}

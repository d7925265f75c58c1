/*
 * Wraps a single UserPoints value, under the field activityInfo, for a serialized response. The
 * getter and setter defer to the static $ipChange hook when it is set, and otherwise read or write
 * the field.
 */
package com.taobao.selvodor.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserPointsOutData implements Serializable, IMTOPDataObject {

    /**
     * No serialVersionUID is declared, so Java derives the id from the class shape.
     */
    public static transient IpChange $ipChange;
    private UserPoints activityInfo;

    public UserPoints getActivityInfo() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (UserPoints) ipChange.ipc$dispatch("getActivityInfo.()Lcom/taobao/selvodor/business/out/UserPoints;", new Object[]{this}) : activityInfo;
    }

    public void setActivityInfo(UserPoints activityInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActivityInfo.(Lcom/taobao/selvodor/business/out/UserPoints;)V", new Object[]{this, activityInfo});
        } else {
            this.activityInfo = activityInfo;
        }
    }
}

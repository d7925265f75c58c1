/*
 * Holds a user id and a blood-sugar type string on an object that extends DianApiInData. Each
 * getter and setter first reads the static $ipChange. When it is set, the call goes through
 * ipc$dispatch with a key made of the method name and its JVM descriptor, plus an argument array
 * whose first element is this. Otherwise the field is read or written directly.
 */
package com.taobao.ecoupon.business.in;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.network.DianApiInData;

public class AnalysisReportInData extends DianApiInData {

    // Looked up by name by the instant-patch runtime.
    public static transient IpChange $ipChange;

    private String userId;

    public String getUserId() {
        // The static is copied to a local so the null check and the dispatch use the same
        // reference, even if $ipChange is reassigned between them.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.userId;
    }

    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // On this branch the field is not written here, so the dispatched code alone decides
            // what setting does.
            ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    private String bloodSugerType;

    public String getBloodSugerType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getBloodSugerType.()Ljava/lang/String;", new Object[]{this});
        }
        return this.bloodSugerType;
    }

    public void setBloodSugerType(String bloodSugerType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBloodSugerType.(Ljava/lang/String;)V", new Object[]{this, bloodSugerType});
        } else {
            this.bloodSugerType = bloodSugerType;
        }
    }
}

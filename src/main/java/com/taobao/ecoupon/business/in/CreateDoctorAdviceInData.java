/*
 * Holds four strings on an object that extends DianApiInData: a doctor id, a user id, an advice
 * model and the advice content. Each getter and setter checks the static $ipChange. When it is
 * non-null, the call is handed to ipc$dispatch with the method name and JVM descriptor as the key
 * and this as the first argument. Otherwise the field is accessed directly.
 */
package com.taobao.ecoupon.business.in;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.network.DianApiInData;

public class CreateDoctorAdviceInData extends DianApiInData {

    // Looked up by name by the instant-patch runtime.
    public static transient IpChange $ipChange;

    /**
     * Null until setDoctorId runs; no emptiness or format check is applied.
     */
    private String doctorId;

    public String getDoctorId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The descriptor ()Ljava/lang/String; means no arguments and a String result, which is
            // why the dispatched value is cast to String.
            return (String) ipChange.ipc$dispatch("getDoctorId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.doctorId;
    }

    public void setDoctorId(String doctorId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // When forwarded, doctorId is not assigned on this object, so a later getter returns
            // whatever the dispatched code yields.
            ipChange.ipc$dispatch("setDoctorId.(Ljava/lang/String;)V", new Object[]{this, doctorId});
        } else {
            this.doctorId = doctorId;
        }
    }

    private String userId;

    public String getUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.userId;
    }

    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    /**
     * Stored as an opaque string; this class neither interprets nor validates it.
     */
    private String adviceModel;

    public String getAdviceModel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAdviceModel.()Ljava/lang/String;", new Object[]{this});
        }
        return this.adviceModel;
    }

    public void setAdviceModel(String adviceModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAdviceModel.(Ljava/lang/String;)V", new Object[]{this, adviceModel});
        } else {
            this.adviceModel = adviceModel;
        }
    }

    /**
     * The text is kept verbatim, with no length limit or trimming applied here.
     */
    private String adviceContent;

    public String getAdviceContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAdviceContent.()Ljava/lang/String;", new Object[]{this});
        }
        return this.adviceContent;
    }

    public void setAdviceContent(String adviceContent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAdviceContent.(Ljava/lang/String;)V", new Object[]{this, adviceContent});
        } else {
            this.adviceContent = adviceContent;
        }
    }
}

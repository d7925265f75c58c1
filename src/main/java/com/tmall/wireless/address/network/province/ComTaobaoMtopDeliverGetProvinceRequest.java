/*
 * Describes the province lookup call, which takes no parameters beyond its API name, version "2.0"
 * and two boolean flags. Each getter and setter uses its field only while the shared static
 * $ipChange is null. Otherwise it forwards a name-and-descriptor string, plus the instance and any
 * argument, to ipc$dispatch.
 */
package com.tmall.wireless.address.network.province;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverGetProvinceRequest implements IMTOPDataObject {

    public static transient IpChange $ipChange;

    private String API_NAME = "com.taobao.mtop.deliver.getProvince";

    private String VERSION = "2.0";

    /**
     * Unlike the edit-status and address-list requests, both flags start false here; the setters
     * are the only way to change that.
     */
    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? API_NAME : (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAPI_NAME(String aPI_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            API_NAME = aPI_NAME;
        } else {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, aPI_NAME});
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? VERSION : (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
    }

    public void setVERSION(String vERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            VERSION = vERSION;
        } else {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, vERSION});
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? NEED_ECODE : ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NEED_ECODE = nEED_ECODE;
        } else {
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, Boolean.valueOf(nEED_ECODE)});
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        // A dispatched result is cast to Boolean and unboxed, so a null reply throws
        // NullPointerException and a non-Boolean one throws ClassCastException.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? NEED_SESSION : ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NEED_SESSION = nEED_SESSION;
        } else {
            // The flag is boxed with Boolean.valueOf before dispatch, giving {this, Boolean.FALSE}
            // for false.
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, Boolean.valueOf(nEED_SESSION)});
        }
    }
}

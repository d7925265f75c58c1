/*
 * Holds the parameters of one edit-address-status call: an API name, version "*", two boolean
 * flags set to true and a deliverId, each behind a getter and setter pair. Every accessor first
 * reads the shared static $ipChange. While it is null, the accessor reads or writes its own field.
 * Once it is set, the call goes to ipc$dispatch instead and the field is left untouched. No call
 * order is required: a new instance is usable with its defaults.
 */
package com.tmall.wireless.address.network.editstatus;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverEditAddressStatusRequest implements IMTOPDataObject {

    /**
     * Shared by every instance of the class. When it is non-null it takes over all ten accessors
     * below. Each accessor hands it a string made of the method name and its JVM descriptor, such
     * as setDeliverId.(J)V, plus an array holding this and any argument.
     */
    public static transient IpChange $ipChange;

    private String API_NAME = "com.taobao.mtop.deliver.editAddressStatus";

    private String VERSION = "*";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Zero until setDeliverId is called; no range check is made, so any long, negative included,
     * is stored as given.
     */
    private long deliverId = 0;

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
        return (ipChange == null || !(ipChange instanceof IpChange)) ? NEED_SESSION : ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NEED_SESSION = nEED_SESSION;
        } else {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, Boolean.valueOf(nEED_SESSION)});
        }
    }

    public long getDeliverId() {
        IpChange ipChange = $ipChange;
        // A dispatched result is cast to Number and narrowed with longValue, so an Integer or a
        // Long reply both work; a null reply throws NullPointerException on unboxing.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.deliverId : ((Number) ipChange.ipc$dispatch("getDeliverId.()J", new Object[]{this})).longValue();
    }

    public void setDeliverId(long deliverId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.deliverId = deliverId;
        } else {
            // The long is boxed with Long.valueOf, so setDeliverId(42) passes {this, 42L} and the
            // field keeps its previous value.
            ipChange.ipc$dispatch("setDeliverId.(J)V", new Object[]{this, Long.valueOf(deliverId)});
        }
    }
}

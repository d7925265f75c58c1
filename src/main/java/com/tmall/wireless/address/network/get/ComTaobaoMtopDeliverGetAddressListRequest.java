/*
 * Carries the parameters of the address-list call: an API name, version "2.0", two boolean flags
 * set to true, an addrOption and a sortType. Each field sits behind a getter and setter that reads
 * or writes it only while the shared static $ipChange is null. Once $ipChange is set, the accessor
 * passes a name-and-descriptor string and its arguments to ipc$dispatch and leaves the field
 * alone. The two constants give the values addrOption is meant to take.
 */
package com.tmall.wireless.address.network.get;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverGetAddressListRequest implements IMTOPDataObject {
    public static transient IpChange $ipChange;
    /**
     * These are the only two addrOption values named here. They are int, and passing one to the
     * long setter widens it, so setAddrOption(ADDR_OPTION_WITH_STATION) stores 1L.
     */
    public static final int ADDR_OPTION_ONLY_RECEIVER = 0;
    public static final int ADDR_OPTION_WITH_STATION = 1;
    private String API_NAME = "com.taobao.mtop.deliver.getAddressList";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String VERSION = "2.0";
    /**
     * Starts at 0, equal to ADDR_OPTION_ONLY_RECEIVER; setAddrOption checks nothing, so values
     * other than 0 and 1 are stored as given.
     */
    private long addrOption = 0;
    /**
     * Starts at 0; no constant names its values and the setter accepts any long.
     */
    private long sortType = 0;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.API_NAME : (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAPI_NAME(String apiName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.API_NAME = apiName;
        } else {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, apiName});
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.NEED_ECODE : ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.NEED_ECODE = needEcode;
        } else {
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, Boolean.valueOf(needEcode)});
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.NEED_SESSION : ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.NEED_SESSION = needSession;
        } else {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, Boolean.valueOf(needSession)});
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.VERSION : (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
    }

    public void setVERSION(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.VERSION = version;
        } else {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, version});
        }
    }

    public long getSortType() {
        IpChange ipChange = $ipChange;
        // A dispatched result is read as a Number and narrowed with longValue; a null result
        // throws NullPointerException when unboxed.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.sortType : ((Number) ipChange.ipc$dispatch("getSortType.()J", new Object[]{this})).longValue();
    }

    public void setSortType(long sortType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.sortType = sortType;
        } else {
            ipChange.ipc$dispatch("setSortType.(J)V", new Object[]{this, Long.valueOf(sortType)});
        }
    }

    public long getAddrOption() {
        IpChange ipChange = $ipChange;
        // Same path as getSortType: with $ipChange null this returns the stored field, by default
        // 0.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.addrOption : ((Number) ipChange.ipc$dispatch("getAddrOption.()J", new Object[]{this})).longValue();
    }

    public void setAddrOption(long addrOption) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.addrOption = addrOption;
        } else {
            // The argument is boxed with Long.valueOf, so setAddrOption(1) sends {this, 1L} and
            // the field is not written.
            ipChange.ipc$dispatch("setAddrOption.(J)V", new Object[]{this, Long.valueOf(addrOption)});
        }
    }
}

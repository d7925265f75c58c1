/*
 * Request payload for com.taobao.mtop.deliver.createAddress at version 2.0, unlike completeTown's
 * 1.0. It carries the fields of a new delivery address: postal code, town and county division
 * codes, full name, address detail and mobile number. All six payload fields start as null, and
 * each setter stores its argument unchecked. The API name, version and the two flags are
 * per-instance fields, so changing them affects only this object. The typed response returns the
 * new address id.
 */
package com.tmall.wireless.address.network.create;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverCreateAddressRequest implements IMTOPDataObject {

    /**
     * 此次API调用的方法名
     */
    private String API_NAME = "com.taobao.mtop.deliver.createAddress";
    /**
     * API的版本号,默认为"2.0"
     */
    private String VERSION = "2.0";
    /**
     * 此次API调用是否为需要ecode参数 true表示是,其他表示否
     */
    private boolean NEED_ECODE = true;
    /**
     * Defaults to true, matching NEED_ECODE.
     */
    private boolean NEED_SESSION = true;
    /**
     * 邮政编码
     */
    private String post = null;


    /**
     * 乡镇行政区域编码
     */
    private String townDivisionCode = null;


    /**
     * 县区级行政区域编码
     */
    private String divisionCode = null;


    /**
     * 名字
     */
    private String fullName = null;


    /**
     * 地址详情
     */
    private String addressDetail = null;


    /**
     * 手机号
     */
    private String mobile = null;


    /**
     * API_NAME返回:此次API调用的方法名
     */
    public String getAPI_NAME() {
        return API_NAME;
    }

    /**
     * API_NAME传入,此次API调用的方法名
     */
    public void setAPI_NAME(String API_NAME) {
        // Changes the API name for this instance only; with another name the same payload goes to
        // a different API.
        this.API_NAME = API_NAME;
    }

    /**
     * VERSION返回:API的版本号,默认为"2.0"
     */
    public String getVERSION() {
        return VERSION;
    }

    /**
     * VERSION传入,API的版本号,默认为"2.0"
     */
    public void setVERSION(String VERSION) {
        // Overriding the version changes this request only; the default of "2.0" differs from
        // completeTown's "1.0".
        this.VERSION = VERSION;
    }

    /**
     * NEED_ECODE返回:此次API调用是否为需要ecode参数 true表示是,其他表示否
     */
    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    /**
     * NEED_ECODE传入,此次API调用是否为需要ecode参数 true表示是,其他表示否
     */
    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }


    /**
     * 邮政编码
     */
    public String getPost() {
        return this.post;
    }

    /**
     * 邮政编码
     */
    public void setPost(String post) {
        // The postal code is stored as a string, so leading zeros are kept.
        this.post = post;
    }


    /**
     * 乡镇行政区域编码
     */
    public String getTownDivisionCode() {
        return this.townDivisionCode;
    }

    /**
     * 乡镇行政区域编码
     */
    public void setTownDivisionCode(String townDivisionCode) {
        // The town code is kept apart from divisionCode below; the two are set independently and
        // never cross-checked.
        this.townDivisionCode = townDivisionCode;
    }


    /**
     * 县区级行政区域编码
     */
    public String getDivisionCode() {
        return this.divisionCode;
    }

    /**
     * 县区级行政区域编码
     */
    public void setDivisionCode(String divisionCode) {
        // The county-level code is stored as given, null included.
        this.divisionCode = divisionCode;
    }


    /**
     * 名字
     */
    public String getFullName() {
        return this.fullName;
    }

    /**
     * 名字
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }


    /**
     * 地址详情
     */
    public String getAddressDetail() {
        return this.addressDetail;
    }

    /**
     * 地址详情
     */
    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }


    /**
     * 手机号
     */
    public String getMobile() {
        return this.mobile;
    }

    /**
     * 手机号
     */
    public void setMobile(String mobile) {
        // The mobile number is stored unchecked for format or length, like every payload field
        // here.
        this.mobile = mobile;
    }
}

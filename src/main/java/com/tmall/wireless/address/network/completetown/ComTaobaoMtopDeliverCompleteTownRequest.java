/*
 * Request payload for the com.taobao.mtop.deliver.completeTown call, version 1.0. It carries a
 * delivery address id, a town division code, a county division code and the address detail. Every
 * field is a mutable bean property that the setters store without any check. API_NAME, VERSION,
 * NEED_ECODE and NEED_SESSION are per-instance fields rather than constants, so a setter changes
 * them for that one request only. The paired response class holds the result.
 */
package com.tmall.wireless.address.network.completetown;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverCompleteTownRequest implements IMTOPDataObject {
	 /**
     * 此次API调用的方法名
     */
    private String API_NAME = "com.taobao.mtop.deliver.completeTown";
    
    /**
     * API的版本号,默认为"1.0"
     */
    private String VERSION = "1.0";
    
    /**
     * 此次API调用是否为需要ecode参数 true表示是,其他表示否
     */
    private boolean NEED_ECODE = true;
    
    /**
     * Defaults to true like NEED_ECODE and is read through isNEED_SESSION.
     */
    private boolean NEED_SESSION = true;

    /**
     * 用户收货地址的Id
     */
    private String deliverId = null;


    /**
     * 乡镇行政区域编码
     */
    private String townDivisionCode = null;


    /**
     * 县区级行政区域编码
     */
    private String divisionCode = null;


    /**
     * 地址详情
     */
    private String addressDetail = null;

    
    /**
     * API_NAME返回:此次API调用的方法名
     */
    public String getAPI_NAME() {
        return API_NAME;
    }
    /**
     * API_NAME传入,此次API调用的方法名
     */
    public void setAPI_NAME( String API_NAME ) {
        // Replaces the method name for this instance only; the value is not checked, so a wrong
        // name sends the payload to a different API.
        this.API_NAME = API_NAME;
    }
    /**
     * VERSION返回:API的版本号,默认为"1.0"
     */
    public String getVERSION() {
        return VERSION;
    }
    /**
     * VERSION传入,API的版本号,默认为"1.0"
     */
    public void setVERSION( String VERSION ) {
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
    public void setNEED_ECODE( boolean NEED_ECODE ) {
        this.NEED_ECODE = NEED_ECODE;
    }
    /**
     * Bean-style accessors for NEED_SESSION, named to match the NEED_ECODE pair above.
     */
    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }
    public void setNEED_SESSION( boolean NEED_SESSION ) {
        this.NEED_SESSION = NEED_SESSION;
    }


    /**
     * 用户收货地址的Id
     */
    public String getDeliverId() {
        return this.deliverId;
    }
    /**
     * 用户收货地址的Id
     */
    public void setDeliverId( String deliverId ) {
        // The four payload fields start as null; each setter stores exactly what it is given,
        // including null or empty strings.
        this.deliverId = deliverId;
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
    public void setTownDivisionCode( String townDivisionCode ) {
        // Holds the town-level code, which is separate from the county-level divisionCode set
        // below, so both are set independently.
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
    public void setDivisionCode( String divisionCode ) {
        // County-level code; nothing here checks it against townDivisionCode.
        this.divisionCode = divisionCode;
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
    public void setAddressDetail( String addressDetail ) {
        this.addressDetail = addressDetail;
    }
}

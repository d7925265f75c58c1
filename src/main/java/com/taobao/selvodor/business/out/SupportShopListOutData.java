/*
 * Describes a store in a list response: name, address, phone, city, picture, id, coordinates,
 * distance and an integer business status. The nested BusinessStatu enum maps that integer onto
 * named states, while isClosed reads the same integer directly against a threshold. Coordinates
 * and distance arrive as strings and are parsed in their setters; latitude and longitude fall back
 * to 0.0 on empty or unparseable input, and the getters return the parsed numbers. Every method
 * except the enum constructor forwards to ipc$dispatch when its class's static $ipChange hook is
 * set.
 */
package com.taobao.selvodor.business.out;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.mobile.dipei.util.StringUtils;
import com.taobao.mobile.dipei.util.StringParseUtil;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SupportShopListOutData implements Serializable,IMTOPDataObject{
    public static transient IpChange $ipChange;
    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException; the static $ipChange is never part of the serialized form.
     */
    private static final long serialVersionUID = -8339230201359619166L;

    /**
     * 店铺营业状态
     */
    public static enum BusinessStatu {
        /**
         * Each constant pairs its int code with a Chinese description; the codes run 0 to 7 in
         * declaration order, and convert maps them back case by case.
         */
        PREPARE(0, "筹备中"),
        APPLYING(1, "申请营业"),
        TEST(2, "试营业"),
        OPEN(3, "正式营业"),
        REST(4, "休息"),
        CLOSE(5, "歇业"),
        FORBIDDEN(6, "禁止营业"),
        DELETE(7, "删除");
        /**
         * Separate from the outer class's hook, so getStatus, getDesc and convert check this one.
         */
        public static transient IpChange $ipChange;

        public int status;
        public String desc;

        private BusinessStatu(int status,String desc){
            this.status=status;
            this.desc=desc;
        }

        public int getStatus(){
            if(null != $ipChange){
                return ((Number)$ipChange.ipc$dispatch("getStatus.()I", new Object[]{this})).intValue();
            }
            return status;
        }

        public String getDesc(){
            if(null != $ipChange){
                return (String)$ipChange.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this});
            }
            return desc;
        }

        /**
         * Any value outside 0 to 7, including the outer field's default of -1, falls through to
         * PREPARE, so an unknown status gives the same result as a real 0.
         */
        public static BusinessStatu convert(int type) {
            if(null != $ipChange){
                return (BusinessStatu)$ipChange.ipc$dispatch("convert.(I)Lcom/taobao/selvodor/business/out/SupportShopListOutData$BusinessStatu;", new Object[]{new Integer(type)});
            }
            switch (type) {
                case 0:
                    return PREPARE;
                case 1:
                    return APPLYING;
                case 2:
                    return TEST;
                case 3:
                    return OPEN;
                case 4:
                    return REST;
                case 5:
                    return CLOSE;
                case 6:
                    return FORBIDDEN;
                case 7:
                    return DELETE;
            }
            return PREPARE;
        }
    }

    /**
     * 店铺状态，见 BusinessStatu
     */
    private int businessStatus=-1;
    /**
     * Set on its own; nothing here fills it from BusinessStatu.desc, so it can disagree with
     * businessStatus.
     */
    private String businessStatusDesc;
    private int cityId;//城市id
    private String telephone;

    /**
     * Every code of 5 or more counts as closed: CLOSE (5), FORBIDDEN (6), DELETE (7) and any
     * larger value; REST (4) counts as open, and so does the default -1 when no status was set.
     */
    public boolean isClosed(){
        if(null != $ipChange){
            return ((Boolean)$ipChange.ipc$dispatch("isClosed.()Z", new Object[]{this})).booleanValue();
        }
        return  businessStatus < 5 ? false : true ;
    }


    public String getBusinessStatusDesc(){
        if(null != $ipChange){
            return (String)$ipChange.ipc$dispatch("getBusinessStatusDesc.()Ljava/lang/String;", new Object[]{this});
        }
        return businessStatusDesc;
    }

    public void setBusinessStatusDesc(String businessStatusDesc){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("setBusinessStatusDesc.(Ljava/lang/String;)V", new Object[]{this, businessStatusDesc});
        }else{
            this.businessStatusDesc = businessStatusDesc;
        }
    }


    public int getBusinessStatus(){
        if(null != $ipChange){
            return ((Number)$ipChange.ipc$dispatch("getBusinessStatus.()I", new Object[]{this})).intValue();
        }
        return businessStatus;
    }

    public void setBusinessStatus(int businessStatus){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("setBusinessStatus.(I)V", new Object[]{this, new Integer(businessStatus)});
        }else{
            this.businessStatus = businessStatus;
        }
    }

    private String localstoreName; //店铺名称
    private String address; //(门店地址)
    /**
     * Stored as double although their setters take strings; 0.0 stands for empty or unparseable
     * input, which cannot be told apart from a real zero coordinate.
     */
    private double longitude;
    private double latitude;
    /**
     * 距离
     */
    private int distance;
    private String localstoreId;
    private String picUrl;

    public String getLocalstoreName() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getLocalstoreName.()Ljava/lang/String;", new Object[]{this});
        }
        return localstoreName;
    }

    public void setLocalstoreName(String localstoreName) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setLocalstoreName.(Ljava/lang/String;)V", new Object[]{this, localstoreName});
        } else {
            this.localstoreName = localstoreName;
        }
    }

    /**
     * Writes the same field as setLocalstoreName, so whichever runs last wins; there is no
     * matching getStoreName.
     */
    public void setStoreName(String storeName) {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("setStoreName.(Ljava/lang/String;)V", new Object[]{this, storeName});
        }else{
            this.localstoreName=storeName;
        }
    }

    public int getCityId(){
        if(null != $ipChange){
            return ((Number)$ipChange.ipc$dispatch("getCityId.()I", new Object[]{this})).intValue();
        }
        return cityId;
    }
    public void setCityId(int cityId){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("setCityId.(I)V", new Object[]{this, new Integer(cityId)});
        }else{
            this.cityId=cityId;
        }
    }

    public String getPicUrl() {
        if(null != $ipChange){
            return (String)$ipChange.ipc$dispatch("getPicUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("setPicUrl.(Ljava/lang/String;)V", new Object[]{this, picUrl});
        }else{
            this.picUrl=picUrl;
        }
    }

    public String getAddress() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getAddress.()Ljava/lang/String;", new Object[]{this});
        }
        return address;
    }

    public void setAddress(String shopLocation) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setAddress.(Ljava/lang/String;)V", new Object[]{this, shopLocation});
        } else {
            this.address = shopLocation;
        }
    }


    public double getLatitude(){
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getLatitude.()D", new Object[]{this})).doubleValue();
        }
        return latitude;
    }

    /**
     * The parameter is trimmed before the emptiness check, so "  " gives 0.0 and " 30.5 " is
     * parsed without its spaces; a null argument makes trim throw NullPointerException, which the
     * catch turns into 0.0, as it does any exception from parseDoubleValue.
     */
    public void setLatitude(String latitude){
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setLatitude.(Ljava/lang/String;)V", new Object[]{this, latitude});
        } else {
            try {
                if(StringUtils.isEmpty(latitude = latitude.trim())){
                    this.latitude = 0.0;
                }else{
                    this.latitude = StringParseUtil.parseDoubleValue(latitude);
                }

            } catch (Exception e) {
                this.latitude = 0.0;
            }
        }
    }

    public double getLongitude() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getLongitude.()D", new Object[]{this})).doubleValue();
        }
        return longitude;
    }

    /**
     * Same rules as setLatitude; the try block is the entire else branch, so it runs only when
     * $ipChange is null.
     */
    public void setLongitude(String longitude) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setLongitude.(Ljava/lang/String;)V", new Object[]{this, longitude});
        } else
			try {

				if (StringUtils.isEmpty(longitude = longitude.trim())) {
					this.longitude = 0.0;
				} else {
					this.longitude = StringParseUtil.parseDoubleValue(longitude);
				}

			} catch (Exception e) {
				this.longitude = 0.0;
			}
    }
    
    

    public String getLocalstoreId(){
        if(null != $ipChange){
            return (String)$ipChange.ipc$dispatch("getLocalstoreId.()Ljava/lang/String;", new Object[]{this});
        }
        return localstoreId;
    }

    public void setLocalstoreId(String localStoreId){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("setLocalstoreId.(Ljava/lang/String;)V", new Object[]{this, localStoreId});
        }else{
            this.localstoreId = localStoreId;
        }
    }


    public String getTelephone(){
        if(null != $ipChange){
            return (String)$ipChange.ipc$dispatch("getTelephone.()Ljava/lang/String;", new Object[]{this});
        }
        return telephone;
    }
    public void setTelephone(String telephone){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("setTelephone.(Ljava/lang/String;)V", new Object[]{this, telephone});
        }else{
            this.telephone = telephone;
        }
    }


    public int getDistance() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getDistance.()I", new Object[]{this})).intValue();
        }
        return distance;
    }

    /**
     * Unlike the coordinate setters, the string is neither trimmed nor guarded by a catch, so what
     * null or non-numeric input yields depends entirely on StringParseUtil.parseInt.
     */
    public void setDistance(String distance) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setDistance.(Ljava/lang/String;)V", new Object[]{this, distance});
        } else {
            this.distance = StringParseUtil.parseInt(distance);
        }
    }

}

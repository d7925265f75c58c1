/*
 * Plain holder for one service entry in the service management list: status, display texts, price
 * text, ids and codes for the service and its parent category, and two penalty texts. Instances
 * sit under a ServiceManagementListGroup and carry no logic beyond their accessors.
 */
package com.taobao.selvodor.dr.business.out;

public class ServiceManagementListItem {
    /**
     * Status values defined for an entry; setStatus does not check against them, so any int can be
     * stored.
     */
    public final static  int STATUS_OPEN_ON = 0;
    public final static  int STATUS_OPEN_OFF = -2;
    public final static  int STATUS_CLOSED = -3;

    /**
     * Defaults to 0, which equals STATUS_OPEN_ON until a value is set.
     */
    private int status;
    private String picUri;
    private String categoryName;
    private String priceTxt;
    /**
     * serviceId and parentCategoryId are longs and default to 0 when unset.
     */
    private long serviceId;
    private String categoryCode;
    private String serviceFrequency;
    private int modelType;
    /**
     * Stored as an int and returned unchanged; nothing in this class interprets it.
     */
    private int isLowerFrame;
    private String parentCategoryName;
    private String subhead;
    /** 一级服务code*/
    private String parentCategoryCode;
    private String punishMsg;
    /**
     * Has no getter or setter in this class.
     */
    private long parentCategoryId;

    /**
     * punishTips is separate from punishMsg; each has its own field and accessors, and this field
     * is declared below its accessors.
     */
    public String getPunishTips() {
        return punishTips;
    }

    public void setPunishTips(String punishTips) {
        this.punishTips = punishTips;
    }

    private String punishTips;

    public String getPicUri() {
        return picUri;
    }
    public void setPicUri(String picUri) {
        this.picUri = picUri;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getCategoryName() {
        return categoryName;
    }
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    public String getPriceTxt() {
        return priceTxt;
    }
    public void setPriceTxt(String priceTxt) {
        this.priceTxt = priceTxt;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getServiceFrequency() {
        return serviceFrequency;
    }

    public void setServiceFrequency(String serviceFrequency) {
        this.serviceFrequency = serviceFrequency;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getParentCategoryName() {
        return parentCategoryName;
    }

    public void setParentCategoryName(String parentCategoryName) {
        this.parentCategoryName = parentCategoryName;
    }

    public int getIsLowerFrame() {
        return isLowerFrame;
    }

    public void setIsLowerFrame(int isLowerFrame) {
        this.isLowerFrame = isLowerFrame;
    }

    public String getParentCategoryCode() {
        return parentCategoryCode;
    }

    public void setParentCategoryCode(String parentCategoryCode) {
        this.parentCategoryCode = parentCategoryCode;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public String getPunishMsg() {
        return punishMsg;
    }

    public void setPunishMsg(String punishMsg) {
        this.punishMsg = punishMsg;
    }
}

/*
 * Holds text settings, boxed numeric and flag values, and public booleans for creating or editing
 * an inquiry service. The boxed fields stay null until set, so a value that was never given
 * differs from zero or false. The public booleans have no accessors and default to false. Each
 * getter returns its field as stored.
 */
package com.taobao.selvodor.dr.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class PublishOrEditInquiryServiceInData extends DianApiInData {


    private String  categoryCode;

    private String  serviceId;

    /**
     * Boxed Long: null means no store was given, which differs from 0.
     */
    private Long  storeId;

    private String  serviceTitle;

    private String  serviceFrequency;

    private String  serviceDuration;

    private String imageClient;

    private String   dimsAbilityClient;

    private String  consultingMethod;

    private Long  workerIdClient;

    /**
     * Boxed Double that is null when unset; unboxing it into a double in that state throws
     * NullPointerException.
     */
    private Double price;

    /**
     * The getter is getAllowPublic, not isAllowPublic, because the JavaBeans "is" form applies
     * only to primitive boolean.
     */
    private Boolean allowPublic;

    /**
     * These are public primitives read and written directly, unlike the private boxed fields
     * above.
     */
    public boolean allowNewPaidQuestionPoolPush; // 是否允许被新立即响应问诊接单池push
    public boolean allowNewQuestionPush;         // 是否允许被新免费问诊push
    /**
     * Defaults to false, like the two push flags.
     */
    public boolean hospitalAlias;

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getServiceTitle() {
        return serviceTitle;
    }

    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
    }

    public String getServiceFrequency() {
        return serviceFrequency;
    }

    public void setServiceFrequency(String serviceFrequency) {
        this.serviceFrequency = serviceFrequency;
    }

    public String getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(String serviceDuration) {
        this.serviceDuration = serviceDuration;
    }


    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getDimsAbilityClient() {
        return dimsAbilityClient;
    }

    public void setDimsAbilityClient(String dimsAbilityClient) {
        this.dimsAbilityClient = dimsAbilityClient;
    }

    public String getConsultingMethod() {
        return consultingMethod;
    }

    public void setConsultingMethod(String consultingMethod) {
        this.consultingMethod = consultingMethod;
    }

    public Long getWorkerIdClient() {
        return workerIdClient;
    }

    public void setWorkerIdClient(Long workerIdClient) {
        this.workerIdClient = workerIdClient;
    }

    public String getImageClient() {
        return imageClient;
    }

    public void setImageClient(String imageClient) {
        this.imageClient = imageClient;
    }

    public Boolean getAllowPublic() {
        return allowPublic;
    }

    public void setAllowPublic(Boolean allowPublic) {
        this.allowPublic = allowPublic;
    }
}

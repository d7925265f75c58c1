/*
 * Collects the values for publishing a product service: text descriptions and identifiers, boxed
 * worker and store ids, and a list of monthly durations. Each private field has a plain getter and
 * setter with no validation, so every value is passed on exactly as set. Unlike
 * PublishOrEditInquiryServiceInData, this class names its worker id workerId and its picture field
 * image, and it holds no price field.
 */
package com.taobao.selvodor.dr.business.in;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

public class PublishProductServiceInData extends DianApiInData {


    private String  categoryCode;

    private String  serviceId;

    private String  serviceTitle;

    /**
     * Boxed Long, so a missing worker stays null instead of 0; storeId below behaves the same way.
     */
    private Long    workerId;

    private Long    storeId;

    private String  serviceDescription;

    private String  characteristic;

    private String  consultingMethod;

    /**
     * sku and image are plain Strings with no format check here.
     */
    private String sku;

    private String image;

    private String discountType;

    /**
     * A raw List with no element type, so the compiler does not check what is added and readers
     * must cast each element. The getter returns the same list object that was set, so changes
     * made through either reference are shared.
     */
    private List monthlyDuration;

    /**
     * A single String kept separately from the monthlyDuration list; setting one does not change
     * the other.
     */
    private String serviceDuration;

    private String serviceFrequency;

    private String instructions;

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

    public String getServiceTitle() {
        return serviceTitle;
    }

    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
    }

    public Long getWorkerId() {
        return workerId;
    }

    public void setWorkerId(Long workerId) {
        this.workerId = workerId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public String getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(String characteristic) {
        this.characteristic = characteristic;
    }

    public String getConsultingMethod() {
        return consultingMethod;
    }

    public void setConsultingMethod(String consultingMethod) {
        this.consultingMethod = consultingMethod;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public List getMonthlyDuration() {
        return monthlyDuration;
    }

    public void setMonthlyDuration(List monthlyDuration) {
        this.monthlyDuration = monthlyDuration;
    }

    public String getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(String serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public String getServiceFrequency() {
        return serviceFrequency;
    }

    public void setServiceFrequency(String serviceFrequency) {
        this.serviceFrequency = serviceFrequency;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}

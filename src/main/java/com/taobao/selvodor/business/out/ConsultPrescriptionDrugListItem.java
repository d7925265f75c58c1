/*
 * Models one drug line on a prescription, filled either by field assignment (the public no-arg
 * constructor) or through the nested Builder. Three load methods derive display strings from the
 * name and spec fields and store them in drugDisplayName, drugEditText and drugItemText. Callers
 * must run the matching load method before reading one of those fields, because nothing else sets
 * them. Stock is read through isRevisitPrescribeNoStock.
 */
package com.taobao.selvodor.business.out;

import android.text.TextUtils;

import com.taobao.selvodor.business.out.vo.DrugUsageVO;

import java.io.Serializable;
import java.util.List;

public class ConsultPrescriptionDrugListItem implements Serializable {
    public String drugKey;
    /**
     * Defaults to the empty string rather than null, and the Builder keeps the same default, so
     * both creation paths start from "".
     */
    public String doseUsage = "";
    public String drugNum;
    public String drugName;
    public String majorPicUrl;
    /** The picture as the server names it; majorPicUrl is built from it. */
    public String majorPictureUrl;
    public String manufactures;
    public String prodName;
    public String spec;
    /**
     * Quantity is kept as a string and defaults to "1" here and in the Builder.
     */
    public String total= "1";
    public String spuId;
    public List<DrugUsageVO> drugUsageList;
    //最长用药天数
    public String rxMaxDay;
    //日均药品用量
    public String unitPerDay;
    public String showPrice;
    public String approvalNumber;
    public String attributes;
    public String cautiousOpen;
    public String doseForm;
    public String drugCate;
    public boolean everUseDrug;
    /**
     * This default applies only to the no-arg constructor. The Builder's imageHost starts as null
     * and is copied over this value, so a built item without an explicit imageHost(...) call has a
     * null host.
     */
    public String imageHost = "https://img.cdn.example/imgextra/";
    public boolean insertBizStatus;
    public String itemId;
    public String loadUnit;
    public String loadValue;
    public String measureUnit;
    public String minUseUnit;
    public String packageQuantity;
    public String priority;
    public String productImagets;
    public String refPrice;
    public String specialPrice;
    public boolean registered;
    public String sellerIds;
    public String showSpec;
    //库存
    public int stock;
    /**
     * A negative sentinel for stock. isRevisitPrescribeNoStock already treats it as out of stock,
     * since it is at or below zero.
     */
    public static final int REVISIT_PRESCRIBE_NO_STOCK_MIN = -1;
    //最大购买数
    public int maxPurchaseQuantity;

    public String drugCommonName; //通用名

    public String packSpec; //包装规格

    public boolean isShowMedicalAdvice; //是否展示用药建议
    public String medicalAdvice; //用药建议

    public String warningStr;
    public String note;
    public boolean isFromSave;
    public boolean unionJoin;
    public String combDrugDesc; //联合用药说明
    public List<DrugTag> drugTags;

    /**
     * Used when fields are set one by one after construction, for example by a deserializer or by
     * hand. Every field keeps its declared default.
     */
    public ConsultPrescriptionDrugListItem(){
    }

    /**
     * Copies the Builder's values field by field. Fields that the Builder does not have keep their
     * declared defaults: majorPictureUrl, maxPurchaseQuantity, drugCommonName, packSpec,
     * isShowMedicalAdvice, medicalAdvice, warningStr, isFromSave, unionJoin, combDrugDesc and the
     * three derived display strings. A new field therefore needs adding here as well as in the
     * Builder, or built items will drop it.
     */
    private ConsultPrescriptionDrugListItem(Builder builder) {
        drugKey = builder.drugKey;
        doseUsage = builder.doseUsage;
        drugNum = builder.drugNum;
        drugName = builder.drugName;
        majorPicUrl = builder.majorPicUrl;
        manufactures = builder.manufactures;
        prodName = builder.prodName;
        spec = builder.spec;
        total = builder.total;
        spuId = builder.spuId;
        drugUsageList = builder.drugUsageList;
        rxMaxDay = builder.rxMaxDay;
        unitPerDay = builder.unitPerDay;
        showPrice = builder.showPrice;
        approvalNumber = builder.approvalNumber;
        attributes = builder.attributes;
        cautiousOpen = builder.cautiousOpen;
        doseForm = builder.doseForm;
        drugCate = builder.drugCate;
        everUseDrug = builder.everUseDrug;
        imageHost = builder.imageHost;
        insertBizStatus = builder.insertBizStatus;
        itemId = builder.itemId;
        loadUnit = builder.loadUnit;
        loadValue = builder.loadValue;
        measureUnit = builder.measureUnit;
        minUseUnit = builder.minUseUnit;
        packageQuantity = builder.packageQuantity;
        priority = builder.priority;
        productImagets = builder.productImagets;
        refPrice = builder.refPrice;
        specialPrice = builder.specialPrice;
        registered = builder.registered;
        sellerIds = builder.sellerIds;
        showSpec = builder.showSpec;
        stock = builder.stock;
        note = builder.note;
        drugTags=builder.drugTags;
    }

    /**
     * Derived display strings. Each is null until its load method runs, and each is recomputed
     * only when that method is called again. They are not updated when the source fields change.
     */
    public String drugDisplayName;
    public String drugEditText;
    public String drugItemText;


    public String getDrugCommonName() {
        return drugCommonName;
    }

    public String getPackSpec() {
        return packSpec;
    }

    public void setShowMedicalAdvice(boolean showMedicalAdvice) {
        isShowMedicalAdvice = showMedicalAdvice;
    }

    public boolean isShowMedicalAdvice() {
        return isShowMedicalAdvice;
    }

    /**
     * medicalAdvice is reached here under the name drugSuggestStr. The getter and setter below
     * both map onto that same field.
     */
    public String getDrugSuggestStr() {
        return medicalAdvice;
    }

    public void setDrugSuggestStr(String drugSuggestStr) {
        medicalAdvice = drugSuggestStr;
    }

    public String getWarningStr() {
        return warningStr;
    }
    public void setFromSave(boolean isFromSave) {
        this.isFromSave = isFromSave;
    }

    public boolean isFromSave() {
        return isFromSave;
    }

    public void setWarningStr(String warningStr) {
        this.warningStr = warningStr;
    }

    /**
     * Builds "drugName spec ", skipping empty or null parts, with every part followed by one
     * space. For example, drugName "Aspirin" with spec "100mg" gives "Aspirin 100mg ", and when
     * both are empty the result is "".
     */
    public void loadDrugItemText() {
        StringBuilder STringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(drugName)) {
            STringBuilder.append(drugName).append(" ");
        }
        if (!TextUtils.isEmpty(spec)) {
            STringBuilder.append(spec).append(" ");
        }
        drugItemText = STringBuilder.toString();
    }

    /**
     * Counts zero and every negative value as no stock. For example, stock 0 or -1 gives true and
     * stock 1 gives false. A stock value that was never set is 0, so it also reads as no stock.
     */
    public boolean isRevisitPrescribeNoStock() {
        return  stock <= 0;
    }

    /**
     * Builds the edit-line text in a fixed order: prodName, then drugName (or drugCommonName if
     * drugName is empty), then spec (or packSpec if spec is empty), then manufactures. Each
     * non-empty part is followed by one space.
     */
    public void loadEditItemText() {
        StringBuilder STringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(prodName)) {
            STringBuilder.append(prodName).append(" ");
        }
        // Only one of the two names is appended. drugCommonName serves only as a fallback, so when
        // both are set it is skipped.
        if (!TextUtils.isEmpty(drugName)) {
            STringBuilder.append(drugName).append(" ");
        } else if (!TextUtils.isEmpty(drugCommonName)) {
            STringBuilder.append(drugCommonName).append(" ");
        }

        // Example: spec empty and packSpec "10 tablets" with prodName "P", drugName "D" and no
        // manufacturer gives "P D 10 tablets ".
        if (!TextUtils.isEmpty(spec)) {
            STringBuilder.append(spec).append(" ");
        } else if (!TextUtils.isEmpty(packSpec)) {
            STringBuilder.append(packSpec).append(" ");
        }
        if (!TextUtils.isEmpty(manufactures)) {
            STringBuilder.append(manufactures).append(" ");
        }
        drugEditText = STringBuilder.toString();

    }

    /**
     * Builds "prodName drugName " from the non-empty parts. Unlike the edit text, it has no
     * fallback to drugCommonName and no spec.
     */
    public void loadDrugDisplayName() {
        StringBuilder STringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(prodName)) {
            STringBuilder.append(prodName).append(" ");
        }
        if (!TextUtils.isEmpty(drugName)) {
            STringBuilder.append(drugName).append(" ");
        }
        drugDisplayName = STringBuilder.toString();
    }
    /**
     * Fluent setters, each of which returns this so calls can chain. build() passes the
     * accumulated values to the private constructor. note and drugTags are also public fields, so
     * they can be set directly as well as through the setters.
     */
    public static class Builder {
        public String note;
        private String drugKey;
        private String doseUsage = "";
        private String drugNum;
        private String drugName;
        private String majorPicUrl;
        private String manufactures;
        private String prodName;
        private String spec;
        private String total= "1";
        private String spuId;
        private List<DrugUsageVO> drugUsageList;
        private String rxMaxDay;
        //日均药品用量
        private String unitPerDay;
        private String showPrice;
        private String approvalNumber;
        private String attributes;
        private String cautiousOpen;
        private String doseForm;
        private String drugCate;
        private boolean everUseDrug;
        /**
         * Starts as null, and build() passes that null to the item's imageHost, replacing the
         * item's own default.
         */
        private String imageHost;
        private boolean insertBizStatus;
        private String itemId;
        private String loadUnit;
        private String loadValue;
        private String measureUnit;
        private String minUseUnit;
        private String packageQuantity;
        private String priority;
        private String productImagets;
        private String refPrice;
        private String specialPrice;
        private boolean registered;
        private String sellerIds;
        private String showSpec;
        private int stock;
        public List<DrugTag> drugTags;

        public ConsultPrescriptionDrugListItem.Builder note(String val) {
            note = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder drugKey(String val) {
            drugKey = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder doseUsage(String val) {
            doseUsage = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder drugNum(String val) {
            drugNum = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder drugName(String val) {
            drugName = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder majorPicUrl(String val) {
            majorPicUrl = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder manufactures(String val) {
            manufactures = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder prodName(String val) {
            prodName = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder spec(String val) {
            spec = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder total(String val) {
            total = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder spuId(String val) {
            spuId = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder drugUsageList(List<DrugUsageVO> val) {
            drugUsageList = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder rxMaxDay(String val) {
            rxMaxDay = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder unitPerDay(String val) {
            unitPerDay = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder showPrice(String val) {
            showPrice = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder approvalNumber(String val) {
            approvalNumber = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder attributes(String val) {
            attributes = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder cautiousOpen(String val) {
            cautiousOpen = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder doseForm(String val) {
            doseForm = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder drugCate(String val) {
            drugCate = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder everUseDrug(boolean val) {
            everUseDrug = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder imageHost(String val) {
            imageHost = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder insertBizStatus(boolean val) {
            insertBizStatus = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder itemId(String val) {
            itemId = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder loadUnit(String val) {
            loadUnit = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder loadValue(String val) {
            loadValue = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder measureUnit(String val) {
            measureUnit = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder minUseUnit(String val) {
            minUseUnit = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder packageQuantity(String val) {
            packageQuantity = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder priority(String val) {
            priority = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder productImagets(String val) {
            productImagets = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder refPrice(String val) {
            refPrice = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder specialPrice(String val) {
            specialPrice = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder registered(boolean val) {
            registered = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder sellerIds(String val) {
            sellerIds = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder showSpec(String val) {
            showSpec = val;
            return this;
        }

        public ConsultPrescriptionDrugListItem.Builder stock(int val) {
            stock = val;
            return this;
        }
        /**
         * The setter is named drugTag (singular) but fills the drugTags list.
         */
        public ConsultPrescriptionDrugListItem.Builder drugTag(List<DrugTag> val){
            drugTags=val;
            return this;
        }

        /**
         * Each call creates a new item from the current builder state, so one builder can produce
         * several items. The lists are passed by reference, so those items share the same List
         * instances.
         */
        public ConsultPrescriptionDrugListItem build() {
            return new ConsultPrescriptionDrugListItem(this);
        }
    }

}

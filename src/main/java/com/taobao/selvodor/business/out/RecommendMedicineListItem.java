package com.taobao.selvodor.business.out;

import android.text.TextUtils;

import com.taobao.alijk.adapter.consult.RecommendedMedicineItemFactory;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.out.vo.DrugUsageVO;

import java.util.List;

/**
 * A drug as the prescribing screens list it: the recommendation item with the selection, price,
 * stock and usage fields those screens read (the same fields ConsultPrescriptionDrugListItem's
 * builder copies).
 */
public class RecommendMedicineListItem extends com.briretec.consult.business.out.RecommendMedicineListItem
        implements ViewProviderSupplier {
    /** Checked in the list. */
    public boolean selected;
    /** The selection bar is full, so no more can be checked. */
    public boolean barCountMax;
    public boolean commonUseDrug;
    public List<DrugUsageVO> drugUsageList;
    public List<DrugTag> drugTags;
    public String majorPictureUrl;
    public String rxMaxDay;
    public String unitPerDay;
    public String showPrice;
    public String approvalNumber;
    public String attributes;
    public String cautiousOpen;
    public String doseForm;
    public boolean everUseDrug;
    public String imageHost;
    public boolean insertBizStatus;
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
    public String spec;
    /** -1 when the stock is unknown. */
    public int stock;
    public int maxPurchaseQuantity;
    public String note;

    /** A recommended drug row is drawn by RecommendedMedicineItemFactory. */
    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return RecommendedMedicineItemFactory.class;
    }

    /**
     * The same drug is the same drugNum, as the prescription pages key their drugs: a drug picked
     * before (parsed again from JSON) matches its row in the lists and the selection bar.
     */
    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof RecommendMedicineListItem && !TextUtils.isEmpty(drugNum)
                && drugNum.equals(((RecommendMedicineListItem) o).drugNum));
    }

    @Override
    public int hashCode() {
        return !TextUtils.isEmpty(drugNum) ? drugNum.hashCode() : super.hashCode();
    }

    /**
     * Builds an item field by field (the converters copy a prescription drug into one); drugTag
     * sets the drugTags list.
     */
    public static class Builder {
        private String drugKey;
        private String drugName;
        private String drugCommonName;
        private String packSpec;
        private String drugNum;
        private String manufactures;
        private String majorPictureUrl;
        private String showPrice;
        private List<DrugUsageVO> drugUsageList;
        private String rxMaxDay;
        private String unitPerDay;
        private String approvalNumber;
        private String attributes;
        private String cautiousOpen;
        private String doseForm;
        private String drugCate;
        private boolean everUseDrug;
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
        private String note;
        private List<DrugTag> drugTag;

        public Builder drugKey(String val) {
            drugKey = val;
            return this;
        }

        public Builder drugName(String val) {
            drugName = val;
            return this;
        }

        public Builder drugCommonName(String val) {
            drugCommonName = val;
            return this;
        }

        public Builder packSpec(String val) {
            packSpec = val;
            return this;
        }

        public Builder drugNum(String val) {
            drugNum = val;
            return this;
        }

        public Builder manufactures(String val) {
            manufactures = val;
            return this;
        }

        public Builder majorPictureUrl(String val) {
            majorPictureUrl = val;
            return this;
        }

        public Builder showPrice(String val) {
            showPrice = val;
            return this;
        }

        public Builder drugUsageList(List<DrugUsageVO> val) {
            drugUsageList = val;
            return this;
        }

        public Builder rxMaxDay(String val) {
            rxMaxDay = val;
            return this;
        }

        public Builder unitPerDay(String val) {
            unitPerDay = val;
            return this;
        }

        public Builder approvalNumber(String val) {
            approvalNumber = val;
            return this;
        }

        public Builder attributes(String val) {
            attributes = val;
            return this;
        }

        public Builder cautiousOpen(String val) {
            cautiousOpen = val;
            return this;
        }

        public Builder doseForm(String val) {
            doseForm = val;
            return this;
        }

        public Builder drugCate(String val) {
            drugCate = val;
            return this;
        }

        public Builder everUseDrug(boolean val) {
            everUseDrug = val;
            return this;
        }

        public Builder imageHost(String val) {
            imageHost = val;
            return this;
        }

        public Builder insertBizStatus(boolean val) {
            insertBizStatus = val;
            return this;
        }

        public Builder itemId(String val) {
            itemId = val;
            return this;
        }

        public Builder loadUnit(String val) {
            loadUnit = val;
            return this;
        }

        public Builder loadValue(String val) {
            loadValue = val;
            return this;
        }

        public Builder measureUnit(String val) {
            measureUnit = val;
            return this;
        }

        public Builder minUseUnit(String val) {
            minUseUnit = val;
            return this;
        }

        public Builder packageQuantity(String val) {
            packageQuantity = val;
            return this;
        }

        public Builder priority(String val) {
            priority = val;
            return this;
        }

        public Builder productImagets(String val) {
            productImagets = val;
            return this;
        }

        public Builder refPrice(String val) {
            refPrice = val;
            return this;
        }

        public Builder specialPrice(String val) {
            specialPrice = val;
            return this;
        }

        public Builder registered(boolean val) {
            registered = val;
            return this;
        }

        public Builder sellerIds(String val) {
            sellerIds = val;
            return this;
        }

        public Builder showSpec(String val) {
            showSpec = val;
            return this;
        }

        public Builder stock(int val) {
            stock = val;
            return this;
        }

        public Builder note(String val) {
            note = val;
            return this;
        }

        public Builder drugTag(List<DrugTag> val) {
            drugTag = val;
            return this;
        }

        public RecommendMedicineListItem build() {
            RecommendMedicineListItem item = new RecommendMedicineListItem();
            item.drugKey = drugKey;
            item.drugName = drugName;
            item.drugCommonName = drugCommonName;
            item.packSpec = packSpec;
            item.drugNum = drugNum;
            item.manufactures = manufactures;
            item.majorPictureUrl = majorPictureUrl;
            item.showPrice = showPrice;
            item.drugUsageList = drugUsageList;
            item.rxMaxDay = rxMaxDay;
            item.unitPerDay = unitPerDay;
            item.approvalNumber = approvalNumber;
            item.attributes = attributes;
            item.cautiousOpen = cautiousOpen;
            item.doseForm = doseForm;
            item.drugCate = drugCate;
            item.everUseDrug = everUseDrug;
            item.imageHost = imageHost;
            item.insertBizStatus = insertBizStatus;
            item.itemId = itemId;
            item.loadUnit = loadUnit;
            item.loadValue = loadValue;
            item.measureUnit = measureUnit;
            item.minUseUnit = minUseUnit;
            item.packageQuantity = packageQuantity;
            item.priority = priority;
            item.productImagets = productImagets;
            item.refPrice = refPrice;
            item.specialPrice = specialPrice;
            item.registered = registered;
            item.sellerIds = sellerIds;
            item.showSpec = showSpec;
            item.stock = stock;
            item.note = note;
            item.drugTags = drugTag;
            return item;
        }
    }
}

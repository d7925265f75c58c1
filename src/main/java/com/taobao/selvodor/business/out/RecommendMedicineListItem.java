package com.taobao.selvodor.business.out;

import com.taobao.selvodor.business.out.vo.DrugUsageVO;

import java.util.List;

/**
 * A drug as the prescribing screens list it: the recommendation item with the selection, price,
 * stock and usage fields those screens read (the same fields ConsultPrescriptionDrugListItem's
 * builder copies).
 */
public class RecommendMedicineListItem extends com.briretec.consult.business.out.RecommendMedicineListItem {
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
}

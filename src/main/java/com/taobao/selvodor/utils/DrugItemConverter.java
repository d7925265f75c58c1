/*
 * Converts drug entries between the consultation prescription item and the recommended medicine
 * item, copying fields through the target type's builder. Most fields keep their name, but a few
 * are renamed: prodName and drugName, spec and packSpec, majorPicUrl and majorPictureUrl, and
 * drugTags read into drugTag. The two methods mirror each other, so a field added to one mapping
 * needs a matching line in the other.
 */
package com.taobao.selvodor.utils;

import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.RecommendMedicineListItem;

/**
 * Drug item converter.
 */
public class DrugItemConverter {

    /**
     * The item must be non-null, since its fields are read directly. The product name becomes
     * drugName and the generic name becomes drugCommonName, so the two name labels swap across the
     * types.
     */
    public static RecommendMedicineListItem toRecommendItem(ConsultPrescriptionDrugListItem item) {
        RecommendMedicineListItem.Builder builder = new RecommendMedicineListItem.Builder();
        builder.drugKey(item.drugKey)
                .drugName(item.prodName)
                .drugCommonName(item.drugName)
                .packSpec(item.spec)
                .drugNum(item.drugNum)
                .manufactures(item.manufactures)
                .majorPictureUrl(item.majorPicUrl)
                .showPrice(item.showPrice)
                .drugUsageList(item.drugUsageList)
                .rxMaxDay(item.rxMaxDay)
                .unitPerDay(item.unitPerDay)
                .approvalNumber(item.approvalNumber)
                .attributes(item.attributes)
                .cautiousOpen(item.cautiousOpen)
                .doseForm(item.doseForm)
                .drugCate(item.drugCate)
                .everUseDrug(item.everUseDrug)
                .imageHost(item.imageHost)
                .insertBizStatus(item.insertBizStatus)
                .itemId(item.itemId)
                .loadUnit(item.loadUnit)
                .loadValue(item.loadValue)
                .measureUnit(item.measureUnit)
                .minUseUnit(item.minUseUnit)
                .packageQuantity(item.packageQuantity)
                .priority(item.priority)
                .productImagets(item.productImagets)
                .refPrice(item.refPrice)
                .specialPrice(item.specialPrice)
                .registered(item.registered)
                .sellerIds(item.sellerIds)
                .showSpec(item.showSpec)
                .stock(item.stock)
                .note(item.note)
                .drugTag(item.drugTags);
        return builder.build();
    }

    /**
     * Inverts the name mapping of toRecommendItem: drugCommonName goes back to drugName and
     * drugName to prodName. This direction also copies spuId, which toRecommendItem does not set.
     */
    public static ConsultPrescriptionDrugListItem toConsultItem(RecommendMedicineListItem item) {
        ConsultPrescriptionDrugListItem.Builder builder = new ConsultPrescriptionDrugListItem.Builder();
        builder.drugKey(item.drugKey)
                .drugNum(item.drugNum)
                .drugName(item.drugCommonName)
                .manufactures(item.manufactures)
                .prodName(item.drugName)
                .spec(item.packSpec)
                .spuId(item.spuId)
                .majorPicUrl(item.majorPictureUrl)
                .drugUsageList(item.drugUsageList)
                .rxMaxDay(item.rxMaxDay)
                .unitPerDay(item.unitPerDay)
                .showPrice(item.showPrice)
                .approvalNumber(item.approvalNumber)
                .attributes(item.attributes)
                .cautiousOpen(item.cautiousOpen)
                .doseForm(item.doseForm)
                .drugCate(item.drugCate)
                .everUseDrug(item.everUseDrug)
                .imageHost(item.imageHost)
                .insertBizStatus(item.insertBizStatus)
                .itemId(item.itemId)
                .loadUnit(item.loadUnit)
                .loadValue(item.loadValue)
                .measureUnit(item.measureUnit)
                .minUseUnit(item.minUseUnit)
                .packageQuantity(item.packageQuantity)
                .priority(item.priority)
                .productImagets(item.productImagets)
                .refPrice(item.refPrice)
                .specialPrice(item.specialPrice)
                .registered(item.registered)
                .sellerIds(item.sellerIds)
                .showSpec(item.showSpec)
                .stock(item.stock)
                .note(item.note)
                .drugTag(item.drugTags);
        return builder.build();
    }
}

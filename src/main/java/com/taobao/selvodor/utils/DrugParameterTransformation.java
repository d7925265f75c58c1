/*
 * Converts a drug entry between the consultation-prescription item and the recommended-medicine
 * item, in either direction. Each method copies fields into a fresh Builder and builds it. The two
 * methods mirror each other, so the renamed field pairs swap back when an item is converted and
 * then converted again. Both dereference their argument at once, so a null input throws
 * NullPointerException.
 */
package com.taobao.selvodor.utils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.RecommendMedicineListItem;

public class DrugParameterTransformation {
    public static transient IpChange $ipChange;

    /**
     * spuId is not passed on in this direction, although the reverse method copies it.
     */
    public static RecommendMedicineListItem consultPrescriptionDrugToRecommendMedicine(
            ConsultPrescriptionDrugListItem consult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RecommendMedicineListItem) ipChange.ipc$dispatch("consultPrescriptionDrugToRecommendMedicine.(Lcom/taobao/selvodor/business/out/ConsultPrescriptionDrugListItem;)Lcom/taobao/selvodor/business/out/RecommendMedicineListItem;", new Object[]{consult});
        }
        RecommendMedicineListItem.Builder medicineItem = new RecommendMedicineListItem.Builder();
        // Field names differ between the types: the consult item's prodName becomes drugName, its
        // drugName becomes drugCommonName, spec becomes packSpec, majorPicUrl becomes
        // majorPictureUrl, and drugTags feeds drugTag.
        medicineItem.drugKey(consult.drugKey)
                .drugName(consult.prodName)
                .drugCommonName(consult.drugName)

                .packSpec(consult.spec)
                .drugNum(consult.drugNum)
                .manufactures(consult.manufactures)

                .majorPictureUrl(consult.majorPicUrl)
                .showPrice(consult.showPrice)
                .drugUsageList(consult.drugUsageList)

                .rxMaxDay(consult.rxMaxDay)
                .unitPerDay(consult.unitPerDay)
                .approvalNumber(consult.approvalNumber)
                .attributes(consult.attributes)
                .cautiousOpen(consult.cautiousOpen)

                .doseForm(consult.doseForm)
                .drugCate(consult.drugCate)
                .everUseDrug(consult.everUseDrug)
                .imageHost(consult.imageHost)
                .insertBizStatus(consult.insertBizStatus)
                .itemId(consult.itemId)
                .loadUnit(consult.loadUnit)
                .loadValue(consult.loadValue)
                .measureUnit(consult.measureUnit)
                .minUseUnit(consult.minUseUnit)
                .packageQuantity(consult.packageQuantity)
                .priority(consult.priority)
                .productImagets(consult.productImagets)
                .refPrice(consult.refPrice)
                .specialPrice(consult.specialPrice)
                .registered(consult.registered)
                .sellerIds(consult.sellerIds)
                .showSpec(consult.showSpec)
                .stock(consult.stock)
                .note(consult.note)
                .drugTag(consult.drugTags);

        // Only fields of consult are read, so the source item is left as it was.
        return medicineItem.build();
    }

    /**
     * This is the reverse of the method above, and it also carries spuId across.
     */
    public static ConsultPrescriptionDrugListItem recommendMedicineToConsultPrescriptionDrug(
            RecommendMedicineListItem recommendMedicine) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConsultPrescriptionDrugListItem) ipChange.ipc$dispatch("recommendMedicineToConsultPrescriptionDrug.(Lcom/taobao/selvodor/business/out/RecommendMedicineListItem;)Lcom/taobao/selvodor/business/out/ConsultPrescriptionDrugListItem;", new Object[]{recommendMedicine});
        }
        ConsultPrescriptionDrugListItem.Builder medicineItem = new ConsultPrescriptionDrugListItem.Builder();
        // Undoes the renaming: drugCommonName goes back to drugName, drugName to prodName,
        // packSpec to spec, majorPictureUrl to majorPicUrl, and drugTags to drugTag.
        medicineItem.drugKey(recommendMedicine.drugKey)
                .drugNum(recommendMedicine.drugNum)
                .drugName(recommendMedicine.drugCommonName)
                .manufactures(recommendMedicine.manufactures)

                .prodName(recommendMedicine.drugName)
                .spec(recommendMedicine.packSpec)
                .spuId(recommendMedicine.spuId)
                .majorPicUrl(recommendMedicine.majorPictureUrl)
                .drugUsageList(recommendMedicine.drugUsageList)
                .rxMaxDay(recommendMedicine.rxMaxDay)
                .unitPerDay(recommendMedicine.unitPerDay)
                .showPrice(recommendMedicine.showPrice)
                .approvalNumber(recommendMedicine.approvalNumber)
                .attributes(recommendMedicine.attributes)
                .cautiousOpen(recommendMedicine.cautiousOpen)
                .doseForm(recommendMedicine.doseForm)
                .drugCate(recommendMedicine.drugCate)
                .everUseDrug(recommendMedicine.everUseDrug)
                .imageHost(recommendMedicine.imageHost)
                .insertBizStatus(recommendMedicine.insertBizStatus)
                .itemId(recommendMedicine.itemId)
                .loadUnit(recommendMedicine.loadUnit)
                .loadValue(recommendMedicine.loadValue)
                .measureUnit(recommendMedicine.measureUnit)
                .minUseUnit(recommendMedicine.minUseUnit)
                .packageQuantity(recommendMedicine.packageQuantity)
                .priority(recommendMedicine.priority)
                .productImagets(recommendMedicine.productImagets)
                .refPrice(recommendMedicine.refPrice)
                .specialPrice(recommendMedicine.specialPrice)
                .registered(recommendMedicine.registered)
                .sellerIds(recommendMedicine.sellerIds)
                .showSpec(recommendMedicine.showSpec)
                .stock(recommendMedicine.stock)
                .note(recommendMedicine.note)
                .drugTag(recommendMedicine.drugTags);

        // recommendMedicine is only read here, so the caller's item keeps its values.
        return medicineItem.build();
    }
}

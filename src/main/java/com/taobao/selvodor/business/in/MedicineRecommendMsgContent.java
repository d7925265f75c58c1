/*
 * Builds the message payload for recommending medicines. loadData turns the selected
 * recommendation list items into a content object whose data holds one RecommendMedicineItem per
 * input item, with type fixed by loadData.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.business.out.RecommendMedicineListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品推荐数据
 */
public class MedicineRecommendMsgContent {

    public int type;

    public MedicineDataContent data;


    /**
     * Copies spuId, spuTitle, sellerIds and picUrl from each selected item in list order, so two
     * selected items give a medicineSuggest list of size two. An empty list gives an empty
     * medicineSuggest, and a null list throws NullPointerException in the loop.
     */
    public static MedicineRecommendMsgContent loadData(List<RecommendMedicineListItem> selectedRecommendMedicineList) {
        MedicineRecommendMsgContent medicineRecommendMsgContent = new MedicineRecommendMsgContent();
        medicineRecommendMsgContent.type = 4;
        MedicineDataContent dataContent = new MedicineDataContent();
        dataContent.medicineSuggest = new ArrayList<>();
        for(RecommendMedicineListItem item:selectedRecommendMedicineList){
            RecommendMedicineItem medicineItem = new RecommendMedicineItem();
            medicineItem.spuId = item.spuId;
            medicineItem.spuTitle = item.spuTitle;
            medicineItem.sellers = item.sellerIds;
            medicineItem.picUrl = item.picUrl;
            dataContent.medicineSuggest.add(medicineItem);
        }
        medicineRecommendMsgContent.data = dataContent;
        return medicineRecommendMsgContent;
    }

    /**
     * medicineSuggest has no access modifier, so only code in this package can read or set it
     * directly.
     */
    public static class MedicineDataContent {
        List<RecommendMedicineItem> medicineSuggest;
    }

    public static class RecommendMedicineItem {
        /**
         * 推荐药品spuId
         */
        public String spuId;

        /**
         * 推荐药品名称
         */
        public String spuTitle;

        /**
         * Receives the source item's sellerIds value as it is.
         */
        public String sellers;
        /**
         * 推荐药品图片url
         */
        public String picUrl;

    }
}

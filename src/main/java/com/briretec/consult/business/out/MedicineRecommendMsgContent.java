/*
 * Builds a medicine recommendation message from a list of recommended drugs. loadData is the entry
 * point: it creates the message, fixes its type at 4, copies each input item into a
 * RecommendMedicineItem in list order, and stores the results under data.medicineSuggest. The
 * nested item fields are private with no accessors, so within this class they are set only from
 * loadData.
 */
package com.briretec.consult.business.out;

import java.util.ArrayList;
import java.util.List;

public class MedicineRecommendMsgContent {
    public int type;
    public MedicineDataContent data;

    /**
     * A null list throws NullPointerException at the loop. An empty list yields a message whose
     * medicineSuggest is empty but not null.
     */
    public static MedicineRecommendMsgContent loadData(List<RecommendMedicineListItem> medicineList) {
        MedicineRecommendMsgContent msg = new MedicineRecommendMsgContent();
        msg.type = 4;
        MedicineRecommendMsgContent.MedicineDataContent medicineData = new MedicineRecommendMsgContent.MedicineDataContent();
        medicineData.medicineSuggest = new ArrayList<>();
        for (RecommendMedicineListItem medicineItem : medicineList) {
            MedicineRecommendMsgContent.RecommendMedicineItem item = new MedicineRecommendMsgContent.RecommendMedicineItem();
            // spuId takes its value from drugNum.
            item.spuId = medicineItem.drugNum;
            // Joins three fields with single spaces; for example, "A", "B" and "10mg" give "A B
            // 10mg", and a null part appears as the text "null".
            item.spuTitle = medicineItem.drugName + " " + medicineItem.drugCommonName + " " + medicineItem.packSpec;
            item.picUrl = medicineItem.displayThumbnailUrl;
            item.drugKey = medicineItem.drugKey;
            item.drugName = medicineItem.drugName;
            item.drugCommonName = medicineItem.drugCommonName;
            item.packSpec = medicineItem.packSpec;
            item.manufactures = medicineItem.manufactures;
            item.itemId = medicineItem.itemId;
            // Maps the flag to "0" when false and "1" otherwise.
            item.selfOwned = medicineItem.selfOwned == false ? "0" : "1";
            item.drugCate = medicineItem.drugCate;

            medicineData.medicineSuggest.add(item);
        }
        msg.data = medicineData;
        return msg;
    }

    public static class RecommendMedicineItem {
        private String spuTitle;    //显示标题
        private String picUrl;      //图片url
        private String spuId;       //药品编码

        private String drugKey;
        private String drugName;
        private String drugCommonName;
        private String packSpec;
        private String manufactures;
        private String itemId;
        private String selfOwned;
        private String drugCate;
        /**
         * loadData never assigns rxNo, so it stays null.
         */
        private String rxNo;
    }

    public static class MedicineDataContent {
        /**
         * Has default access, so only classes in this package can read the list directly.
         */
        List<RecommendMedicineItem> medicineSuggest;
    }
}

/*
 * Holds the drugs of a prescription being edited, keyed by drug number in a map plus a parallel
 * key list that fixes their order, and reacts to edit, count, max, days and delete events from
 * each drug row. setItems or appendItems load the collection, and getDrugList reads the beans back
 * in key-list order. Changes go out through up to three optional listeners: the list listener gets
 * the whole map, the context holder gets this manager, and the item callback gets single entries
 * or removed views. Analytics names are chosen by mode, and extra tracking with patient and doctor
 * ids runs only for the "revisit_prescribe" category.
 */
package com.taobao.selvodor.prescribe;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.activity.PrescribeEditDrugsActivity;
import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.business.out.vo.DrugUsageVO;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.DrugItemConverter;
import com.taobao.selvodor.view.PrescribeDrugsItem;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PrescribeDrugManager implements PrescribeDrugsItem.OnStatusChangeListener {
    private Context context;
    /**
     * Entries by drug number, read by findItem and removeItem; listeners receive this live map.
     */
    private Map<String, DrugItemEntry> itemMap = new LinkedHashMap<>();
    /**
     * Same keys as itemMap in display order; getDrugList walks this list, so every key here needs
     * a map entry or the lookup there yields null.
     */
    private List<String> itemKeys = new ArrayList<>();
    private DrugItemCallback itemCallback;
    private DrugContextHolder contextHolder;
    private DrugListListener listListener;
    private String categoryCode;
    private String patientId;
    private String doctorId;
    private String source;
    private boolean showSkinDiseaseDrug;
    private int mode;// 1 为常用处方，其他为系统处方
    /**
     * Sent to the add-drug page as JSON, or as an empty string while null.
     */
    private List<DiagnosisItem> diagnoses = null;

    public PrescribeDrugManager(Context context, String categoryCode, String patientId, String doctorId, String source) {
        this.context = context;
        this.categoryCode = categoryCode;
        this.patientId = patientId;
        this.doctorId = doctorId;
        this.source = source;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setShowSkinDiseaseDrug(boolean showSkinDiseaseDrug) {
        this.showSkinDiseaseDrug = showSkinDiseaseDrug;
    }

    public void setDiagnoses(List<DiagnosisItem> mDiagnoses) {
        diagnoses = mDiagnoses;
    }

    /**
     * Opens the usage editor for one drug: the row's bean and the mode go into a Bundle, and
     * PrescribeEditDrugsActivity starts for a result with request code 4. Tracking fires before
     * the lookup, so it is sent even for an unknown drug number, which only shows a toast.
     */
    @Override
    public void onEditClick(String drugNumId) {
        if (mode == 1){
            // 经常处方编辑用法用量
            UTHelper.trackEvent("Page_Prescribe_Common_Edit_Drug_DoseUsage_Button");
        }else {
            // 系统处方编辑用法用量
            UTHelper.trackEvent("Page_Prescribe_System_Edit_Drug_DoseUsage_Button");
        }
        if ("revisit_prescribe".equals(categoryCode)) {
            Map<String, String> params = new HashMap<>(); // 埋点参数
            params.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
            params.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
            UserTrack.trackEvent("a2ox2.new_rp.drug.new_rp_info_clk", "fuzhen_rp", params);//点击编辑用法用量
        }
        Bundle bundle = new Bundle();
        DrugItemEntry entry = findItem(drugNumId);
        if (entry != null) {
            bundle.putSerializable("drugItemBean", entry.drugBean);
            bundle.putSerializable("jumpType",mode);
            ActivityJumpUtil.getInstance().openActivityForResult(context,
                    PrescribeEditDrugsActivity.class, bundle, 4);
        } else {
            DialogHelper.showToastOrNetworkError("数据错误");
        }
    }

    /**
     * Reports a days edit to the list listener as a selection of that drug; the bean is not
     * touched here.
     */
    @Override
    public void onDaysChanged(String drugNumId) {
        if (listListener != null) {
            listListener.onDrugSelected(drugNumId);
        }
    }

    /**
     * Opens the add-drug page with the current selection: each drug is converted to a
     * recommendation item, and the list goes as a JSON string with category, ids, diagnoses and
     * the skin-disease flag. The source argument, not the field, is what reaches the page.
     */
    public void addDrug(String source) {
        if (mode == 1){
            // 经常处方添加用药
            UTHelper.trackEvent("Page_Prescribe_Common_Add_Drug_Button");
        }else {
            // 系统处方添加用药
            UTHelper.trackEvent("Page_Prescribe_System_Add_Drug_Button");
        }
        Bundle bundle = new Bundle();
        List<ConsultPrescriptionDrugListItem> drugList = getDrugList();
        List<RecommendMedicineListItem> recommendItems = new ArrayList<>();
        for (ConsultPrescriptionDrugListItem item : drugList) {
            RecommendMedicineListItem recommendItem = DrugItemConverter.toRecommendItem(item);
            // Outside revisit prescriptions each converted item gets stock -2; revisit items keep
            // the stock the converter produced.
            if (!"revisit_prescribe".equals(categoryCode)) {
                recommendItem.stock = -2;
            }
            recommendItems.add(recommendItem);
        }
        if ("revisit_prescribe".equals(categoryCode)) {
            Map<String, String> params = new HashMap<>(); // 埋点参数
            params.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
            params.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
            UserTrack.trackEvent("a2ox2.new_rp.drug.new_rp_drug_add_clk", "fuzhen_rp", params);//点击添加用药
        }
        bundle.putString("categoryCode", categoryCode);
        // Null or empty ids become "" so the bundle holds no null for them.
        bundle.putString("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
        bundle.putString("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
        bundle.putSerializable("selectedDrugs", JSON.toJSONString(recommendItems));
        bundle.putSerializable("selectedDiagnose", diagnoses != null ? JSON.toJSONString(diagnoses) : "");
        bundle.putBoolean("showSkinDiseaseDrug", showSkinDiseaseDrug);
        bundle.putString("source", source);
        PageRouter.openPageWithBundle(context, "akdoctor://page.akdoctor/flutter/addDrugPage", true, bundle);
    }

    /**
     * Drops all drugs, then hands this manager to the context holder and sends the now empty map
     * to the list listener. Unlike onDeleteClick, no view-removed or per-drug deleted callback
     * fires.
     */
    public void clearAll() {
        if (mode == 1){
            // 经常处方清空用药
            UTHelper.trackEvent("Page_Prescribe_Common_Delete_Drug_Button");
        }else {
            // 系统处方清空用药
            UTHelper.trackEvent("Page_Prescribe_System_Delete_Drug_Button");
        }

        if ("revisit_prescribe".equals(categoryCode)) {
            Map<String, String> params = new HashMap<>(); // 埋点参数
            params.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
            params.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
            UserTrack.trackEvent("a2ox2.new_rp.drug.clear_clk", "fuzhen_rp", params);//点击清空用药
        }
        itemMap.clear();
        itemKeys.clear();
        contextHolder.setDrugItemContext(this);
        if (listListener != null) {
            listListener.onItemsChanged(itemMap);
        }
    }

    /**
     * Applies a new total from a row; nothing changes when count is empty or equals the current
     * total. The row is redrawn only when the drug has at least one usage entry.
     */
    @Override
    public void onNumberChanged(String drugNumId, String count, boolean userInput) {
        if (mode == 1){
            // 经常处方编辑用药
            UTHelper.trackEvent("Page_Prescribe_Common_Edit_Drug_Count_Button");
        }else {
            // 系统处方编辑用药
            UTHelper.trackEvent("Page_Prescribe_System_Edit_Drug_Count_Button");
        }
        DrugItemEntry entry = findItem(drugNumId);
        if (entry != null && entry.drugBean != null) {
            if (!TextUtils.isEmpty(count) && !count.equals(entry.drugBean.total)) {
                entry.drugBean.total = count;
                if (entry.drugBean.drugUsageList != null && entry.drugBean.drugUsageList.size() > 0) {
                    if (!userInput) {// userInput 为 false 时按总量重算天数
                        entry.drugBean.drugUsageList.get(0).setDays(calcDays(entry.drugBean));
                    }
                    if (entry.view != null) {
                        entry.view.setDrugItemBean(entry.drugBean, false, false);
                    }
                }
            }
            // Revisit tracking fires whenever the drug is found, even if the total did not change.
            if ("revisit_prescribe".equals(categoryCode)) {
                Map<String, String> params = new HashMap<>(); // 埋点参数
                params.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
                params.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
                UserTrack.trackEvent("a2ox2.new_rp.drug.new_rp_num_clk", "fuzhen_rp", params);//修改用药数量
            }
        }
    }

    /**
     * Derives the days for the first usage entry from total and unitPerDay. With an original
     * frequency it scales by original over current frequency and dose and rounds up: unitPerDay 2,
     * total 3, original frequency 3 and dose 1, current frequency 3 and dose 2 give 2*3*3*1/(3*2)
     * = 3. Without it the product is truncated: 2.5 * 3 = 7.5 gives "7". Any exception, such as a
     * null or unparsable number, yields "".
     */
    private String calcDays(ConsultPrescriptionDrugListItem bean) {
        try {
            Float unitPerDay = Float.valueOf(bean.unitPerDay);
            Float total = Float.valueOf(bean.total);
            // An empty original frequency selects the plain product below, so the original dose is
            // then never read.
            if (!TextUtils.isEmpty(bean.drugUsageList.get(0).getOriginalFrequencyValue())) {
                //取原始数据计算天数
                Float originalFrequency = Float.valueOf(bean.drugUsageList.get(0).getOriginalFrequencyValue());
                Float originalDoseNumber = Float.valueOf(bean.drugUsageList.get(0).getOriginalDoseValue());

                Float frequencyInt = Float.valueOf(bean.drugUsageList.get(0).getFrequencyValue());
                Float doseNumber = Float.valueOf(bean.drugUsageList.get(0).getDoseValue());
                return "" + (int)Math.ceil((unitPerDay * total * originalFrequency * originalDoseNumber) / (frequencyInt * doseNumber));
            } else {
                return "" + (int) (unitPerDay * total);
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Removes a drug and notifies in order: removeItem has already sent the new map to the list
     * listener, then the removed row's view goes to the item callback, the context holder is told
     * the manager changed, and the list listener gets the deleted drug number. An unknown number
     * triggers only removeItem's own tracking and notification.
     */
    @Override
    public void onDeleteClick(String drugNumId) {
        DrugItemEntry removed = removeItem(drugNumId);
        if (removed != null) {
            if (itemCallback != null) {
                itemCallback.onItemViewRemoved(removed.view);
            }
            if(contextHolder != null){
                contextHolder.onManagerChanged(this);
            }
            if (listListener != null) {
                listListener.onDrugDeleted(drugNumId);
            }
            if ("revisit_prescribe".equals(categoryCode)) {
                Map<String, String> params = new HashMap<>(); // 埋点参数
                params.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
                params.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
                UserTrack.trackEvent("a2ox2.new_rp.drug.del_clk", "fuzhen_rp", params);//删除用药
            }
        }
    }

    /**
     * Sets the drug's total to its allowed maximum. For revisit prescriptions stock -1 gives 0;
     * otherwise stock is capped by maxPurchaseQuantity, or by 99 when that is 0: stock 5 with no
     * purchase limit gives 5, stock 120 with limit 10 gives 10. Other categories ignore stock and
     * use maxPurchaseQuantity, or 99 when it is 0. Nothing happens unless the drug, its bean and
     * its view all exist.
     */
    @Override
    public void onMaxClick(String drugNumId, boolean showError) {
        DrugItemEntry entry = findItem(drugNumId);
        if (entry != null && entry.drugBean != null && entry.view != null) {
            ConsultPrescriptionDrugListItem item = entry.drugBean;
            int max = 99;
            if ("revisit_prescribe".equals(categoryCode)) {
                if (item.stock != -1) {// 库存为 -1 时最大值为 0
                    max = item.maxPurchaseQuantity == 0 ? Math.min(item.stock, 99) : Math.min(item.stock, item.maxPurchaseQuantity);
                } else {
                    max = 0;
                }
            } else {
                max = item.maxPurchaseQuantity == 0 ? max : item.maxPurchaseQuantity;
            }
            String maxNumber = String.valueOf(max);
            // String.valueOf of an int is never empty, so this branch always runs.
            if (!TextUtils.isEmpty(maxNumber)) {
                entry.drugBean.total = maxNumber;
                if (entry.drugBean.drugUsageList != null && entry.drugBean.drugUsageList.size() > 0) {
                    // Days are recomputed unconditionally here, because the total came from the
                    // cap rather than from typing.
                    entry.drugBean.drugUsageList.get(0).setDays(calcDays(entry.drugBean));
                    // With showError set the bean is updated but the row is not redrawn.
                    if (entry.view != null && !showError) {
                        entry.view.setDrugItemBean(entry.drugBean, false, false);
                    }
                }
            }
            DialogHelper.showToastOrNetworkError("已设为最大值");
            // The view receives one more than the cap, e.g. "6" when max is 5.
            entry.view.setMaxNumber(String.valueOf(max + 1));
            if ("revisit_prescribe".equals(categoryCode)) {
                Map<String, String> params = new HashMap<>(); // 埋点参数
                params.put("patient_id", !TextUtils.isEmpty(this.patientId) ? this.patientId : "");
                params.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
                UserTrack.trackEvent("a2ox2.new_rp.drug.NumMaxClk", "fuzhen_rp", params);//复诊点击最大值
            }
        }

    }

    /**
     * Returns the live map, not a copy, so callers see later changes and any change they make
     * skips itemKeys.
     */
    public Map<String, DrugItemEntry> getItems() {
        return itemMap;
    }

    public void setItemCallback(DrugItemCallback callback) {
        this.itemCallback = callback;
    }

    public void setContextHolder(DrugContextHolder holder) {
        this.contextHolder = holder;
    }

    /**
     * Null for a null or empty drug number and for one not in the map.
     */
    private DrugItemEntry findItem(String drugNumId) {
        DrugItemEntry entry = null;
        if (!TextUtils.isEmpty(drugNumId)) {
            entry = itemMap.get(drugNumId);
        }
        return entry;
    }

    /**
     * Removes a drug from both collections and returns its entry, or null. Tracking and the list
     * listener's onItemsChanged run on every call, even when the number is empty or unknown.
     */
    private DrugItemEntry removeItem(String drugNumId) {
        if (mode == 1){
            UTHelper.trackEvent("Page_Common_Delete_Drug_Button");
        }else {
            UTHelper.trackEvent("Page_System_Delete_Drug_Button");
        }
        DrugItemEntry entry = null;
        if (!TextUtils.isEmpty(drugNumId)) {
            entry = itemMap.remove(drugNumId);
            itemKeys.remove(drugNumId);
        }
        if (listListener != null) {
            listListener.onItemsChanged(itemMap);
        }
        return entry;
    }

    public void setListListener(DrugListListener listListener) {
        this.listListener = listListener;
    }

    /**
     * Replaces the bean of an existing entry, keeping its view, and hands the entry to the item
     * callback to redraw. A drug number not already present is ignored, not added. The argument
     * must not be null, since its drugNum is read first.
     */
    public void updateItem(ConsultPrescriptionDrugListItem drugBean) {
        DrugItemEntry entry = findItem(drugBean.drugNum);
        if (entry != null && entry.drugBean != null) {
            entry.drugBean = drugBean;
            if (itemCallback != null) {
                itemCallback.onItemChanged(entry);
            }
        }
    }

    /**
     * Rebuilds the collection in list order; a null list leaves the current items untouched.
     * Because the map is cleared first, findItem only sees drugs added earlier in this loop, so a
     * repeated non-empty drug number keeps its first occurrence. A missing drug number is stored
     * under the key "", and new entries start without a view.
     */
    public void setItems(List<ConsultPrescriptionDrugListItem> drugList) {
        if (drugList == null) {
            return;
        }
        itemMap.clear();
        itemKeys.clear();
        for (int i = 0; i < drugList.size(); i++) {
            ConsultPrescriptionDrugListItem item = drugList.get(i);
            DrugItemEntry entry = findItem(item.drugNum);
            if (entry == null) {
                String key = "";
                if(!TextUtils.isEmpty(item.drugNum)){
                    key = item.drugNum;
                }
                entry = new DrugItemEntry();
                entry.drugBean = item;
                itemMap.put(key, entry);
                itemKeys.add(key);
            }
        }
        if(contextHolder != null){
            contextHolder.setDrugItemContext(this);
        }
        if (listListener != null) {
            listListener.onItemsChanged(itemMap);
        }
    }

    /**
     * Builds a new list in itemKeys order; the beans in it are the same objects the entries hold.
     */
    public List<ConsultPrescriptionDrugListItem> getDrugList() {
        List<ConsultPrescriptionDrugListItem> tmp = new ArrayList<>();
        for (String key : itemKeys) {
            tmp.add(itemMap.get(key).drugBean);
        }
        return tmp;
    }

    /**
     * Adds each drug after the current ones, keyed by its drugNum as given, then notifies the
     * context holder and list listener as setItems does; a null list is ignored.
     */
    public void appendItems(List<ConsultPrescriptionDrugListItem> drugList) {
        if (drugList == null) {
            return;
        }
        for (int i = 0; i < drugList.size(); i++) {
            ConsultPrescriptionDrugListItem item = drugList.get(i);
            DrugItemEntry entry = new DrugItemEntry();
            entry.drugBean = item;
            itemMap.put(item.drugNum, entry);
            itemKeys.add(item.drugNum);
        }
        if(contextHolder != null){
            contextHolder.setDrugItemContext(this);
        }
        if (listListener != null) {
            listListener.onItemsChanged(itemMap);
        }
    }

    /**
     * Returns the message for the first problem found in list order, or null when every drug
     * passes; a null or empty list fails at once. Only the first usage entry of each drug is
     * checked, in the order usage, measure unit, frequency, dose value, days, and the out-of-stock
     * test applies only to revisit prescriptions.
     */
    public static String validateDrugs(List<ConsultPrescriptionDrugListItem> drugList, String categoryCode) {
        if (drugList == null || drugList.size() == 0) {
            return "药品信息不全";
        }
        for (int i = 0; i < drugList.size(); i++) {
            ConsultPrescriptionDrugListItem drugItem = drugList.get(i);
            if (drugItem == null || drugItem.drugUsageList == null) {
                return "药品信息不全";
            }
            List<DrugUsageVO> drugUsageList = drugItem.drugUsageList;
            if (drugUsageList.size() == 0) {
                return drugItem.drugName + "药品信息不全";
            }
            DrugUsageVO drugUsage = drugUsageList.get(0);
            String usageName = drugUsage.getDrugUsage();
            String packageUnit = drugUsage.getMeasureUnit();
            if (TextUtils.isEmpty(usageName)) {
                return drugItem.drugName + " 请填写用法";
            } else if (TextUtils.isEmpty(packageUnit)) {
                return drugItem.drugName + " 请填写计量单位";
            } else if (TextUtils.isEmpty(drugUsage.getFrequency())) {
                return drugItem.drugName + " 请填写用药频率";
            } else if (TextUtils.isEmpty(drugUsage.getDoseValue())) {
                return drugItem.drugName + " 请填写每次剂量值";
            } else if (TextUtils.isEmpty(drugUsage.getDays())) {
                return drugItem.drugName + " 请填写用药天数";
            } else if (drugItem.isRevisitPrescribeNoStock() && "revisit_prescribe".equals(categoryCode)) {
                return "抱歉，" + drugItem.drugName + "无货，请选择其他同等功效药品。";
            }
        }
        return null;
    }

    /**
     * Gets the whole map after each change, days edits as selections, and deletions by drug
     * number.
     */
    public interface DrugListListener {
        void onItemsChanged(Map<String, DrugItemEntry> itemMap);

        void onDrugSelected(String drugNumId);

        void onDrugDeleted(String drugId);
    }

    /**
     * Pairs a drug's bean with its row view; this class never assigns view, so entries it creates
     * start with null. As a non-static inner class each entry keeps a reference to its manager.
     */
    public class DrugItemEntry {
        public ConsultPrescriptionDrugListItem drugBean;
        public PrescribeDrugsItem view;
    }

    /**
     * Given this manager after setItems, appendItems and clearAll, and told of a change after a
     * deletion.
     */
    public interface DrugContextHolder {
        public void setDrugItemContext(PrescribeDrugManager manager);

        public void onManagerChanged(PrescribeDrugManager manager);
    }

    /**
     * Asked to redraw an entry after updateItem and to drop a row view after a deletion.
     */
    public interface DrugItemCallback {
        public void onItemChanged(DrugItemEntry entry);

        public void onItemViewRemoved(PrescribeDrugsItem itemView);
    }
}

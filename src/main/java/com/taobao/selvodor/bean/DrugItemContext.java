/*
 * Keeps the drugs of one prescription as beans keyed by drug number, with a map holding each bean
 * and its view and a parallel list holding display order. Lists are loaded by setDrugItemList,
 * which replaces the contents, or by setPrescriptionDrugList, which appends; both then hand this
 * context to the list-operation listener and the live map to the list-change listener. Item views
 * call back through onEditDrug, onChangeTotal and onDeleteDrug, each of which looks up the bind by
 * drug number. An edited bean comes back through updateDrugItem, and the static drugInfoCheck
 * validates a list before it is submitted.
 */
package com.taobao.selvodor.bean;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.activity.PrescribeEditDrugsActivity;
import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.business.out.vo.DrugUsageVO;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.utils.DrugParameterTransformation;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.selvodor.view.PrescribeDrugsItem;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DrugItemContext implements PrescribeDrugsItem.OnStatusChangeClickListener{

    /**
     * Keyed by drug number; getDrugsBindMaps and the change listener receive this live map, not a
     * copy.
     */
    private Map<String, DrugItemBind> mDrugsBindMaps = new LinkedHashMap<>();

    /**
     * Display order of the map's keys; getDrugItemList walks this list, so every clear or removal
     * updates both collections together.
     */
    private List<String> mDrugsBindSort = new ArrayList<>();

    private Context mContext;

    public static final int ADD_DRUG = 0x01;
    /**
     * Request code passed to openActivityForResult when opening the drug editor.
     */
    public static final int EDIT_DRUG = 0x04;

    /**
     * A value of 1 selects the "Common" click-event names and any other value the "System" names;
     * it is also forwarded to the editor.
     */
    private int jumpType;
    private String mCategoryCode;

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public interface DrugItemOperationListener {
        void updateDrugItem(DrugItemBind drugItemBind);
        void deleteDrugItem(PrescribeDrugsItem drugItemView);
    }

    public interface DrugItemListOperationListener {
        void setDrugItemContext(DrugItemContext drugItemContext);

        void deleteDrugItem(DrugItemContext drugItemContext);
    }

    public interface DrugItemListChangeListener {
        void drugItemListChange(Map<String, DrugItemBind> drugItems);
    }

    private DrugItemOperationListener drugItemOperationListener;
    private DrugItemListChangeListener drugItemListChangeListener;
    private DrugItemListOperationListener drugItemListOperationListener;

    public DrugItemContext(Context context, String categoryCode) {
        this.mContext = context;
        this.mCategoryCode = categoryCode;
    }

    /**
     * Inner class that pairs a drug bean with its row view; itemView is not assigned in this
     * class, so it stays null until whoever holds the bind sets it.
     */
    public class DrugItemBind {
        //真正的数据存储对象
        public ConsultPrescriptionDrugListItem itemBean;
        //对应整个药品item的view对象
        public PrescribeDrugsItem itemView;
    }

    /**
     * Sends the stored bean and jumpType to the editor activity for a result; an unknown or empty
     * drug number shows an error toast instead.
     */
    @Override
    public void onEditDrug(String drugNum) {
        if (jumpType == 1) {
            UTHelper.ctrlClicked("Page_Prescribe_Common_Edit_Drug_DoseUsage_Button");
        } else {
            UTHelper.ctrlClicked("Page_Prescribe_System_Edit_Drug_DoseUsage_Button");
        }
        Bundle bundle = new Bundle();
        DrugItemBind drugItemBind = getDrugItemBind(drugNum);
        if (drugItemBind != null) {
            bundle.putSerializable("drugItemBean",drugItemBind.itemBean);
            bundle.putSerializable("jumpType",jumpType);
            ActivityJumpUtil.getInstance().openActivityForResult(mContext, PrescribeEditDrugsActivity.class, bundle,EDIT_DRUG);
        } else {
            MessageUtils.showToast("数据错误");
        }

    }

    /**
     * Converts every current item to a RecommendMedicineListItem, sets its stock to -2 unless the
     * category is revisit_prescribe, and passes the list as a JSON string, together with the
     * category code, to the add-drug page opened by route.
     */
    public void addDrugItem() {
        if (jumpType == 1) {
            UTHelper.ctrlClicked("Page_Prescribe_Common_Add_Drug_Button");
        } else {
            UTHelper.ctrlClicked("Page_Prescribe_System_Add_Drug_Button");
        }
        Bundle bundle = new Bundle();
        List<ConsultPrescriptionDrugListItem> drugItemList = getDrugItemList();
        List<RecommendMedicineListItem> selectedDrugList = new ArrayList<>();
        for (ConsultPrescriptionDrugListItem item : drugItemList) {
            RecommendMedicineListItem recommendMedicineListItem = DrugParameterTransformation.consultPrescriptionDrugToRecommendMedicine(item);
            if (!"revisit_prescribe".equals(mCategoryCode)) {
                recommendMedicineListItem.stock = -2;
            }
            selectedDrugList.add(recommendMedicineListItem);
        }
        bundle.putString("categoryCode", mCategoryCode);
        bundle.putSerializable("selectedDrugs", JSON.toJSONString(selectedDrugList));
        Util.openSelvodor(mContext, "akdoctor://page.akdoctor/flutter/addDrugPage", true, bundle);
    }

    /**
     * The list-operation listener is called here without a null check, so it must be registered
     * before this runs; the change listener then receives the now empty map.
     */
    public void cleanDrugItem() {
        if (jumpType == 1) {
            UTHelper.ctrlClicked("Page_Prescribe_Common_Delete_Drug_Button");
        } else {
            UTHelper.ctrlClicked("Page_Prescribe_System_Delete_Drug_Button");
        }
        mDrugsBindMaps.clear();
        mDrugsBindSort.clear();
        drugItemListOperationListener.setDrugItemContext(this);
        if (drugItemListChangeListener!=null) {
            drugItemListChangeListener.drugItemListChange(mDrugsBindMaps);
        }
    }

    /**
     * Acts only when the new total is non-empty and differs from the stored one; the day count of
     * the first usage entry is recomputed from it and, if a view is bound, the view is refreshed.
     */
    @Override
    public void onChangeTotal(String drugNum, String total) {
        if (jumpType == 1) {
            UTHelper.ctrlClicked("Page_Prescribe_Common_Edit_Drug_Count_Button");
        } else {
            UTHelper.ctrlClicked("Page_Prescribe_System_Edit_Drug_Count_Button");
        }
        DrugItemBind drugItemBind = getDrugItemBind(drugNum);
        if (drugItemBind != null && drugItemBind.itemBean != null) {
            if (!TextUtils.isEmpty(total) && !total.equals(drugItemBind.itemBean.total)) {
                drugItemBind.itemBean.total = total;
                if (drugItemBind.itemBean.drugUsageList != null && drugItemBind.itemBean.drugUsageList.size() > 0) {
                    drugItemBind.itemBean.drugUsageList.get(0).setDays(calculateDays(drugItemBind.itemBean));
                    if (drugItemBind.itemView != null) {
                        drugItemBind.itemView.setDrugItemBean(drugItemBind.itemBean,false,false);
                    }
                }
            }
        }
    }

    /**
     * 计算药品天数
     */
    private String calculateDays(ConsultPrescriptionDrugListItem bean) {
        String rlt = "";
        try {
            Integer maxDay = Integer.valueOf(bean.rxMaxDay);
            Float unitPerDay = Float.valueOf(bean.unitPerDay);
            Float total = Float.valueOf(bean.total);
            Float freqValueOrigin = Float.valueOf(bean.drugUsageList.get(0).getOriginalFrequencyValue());
            Float doseValueOrigin = Float.valueOf(bean.drugUsageList.get(0).getOriginalDoseValue());
            Float freqValue = Float.valueOf(bean.drugUsageList.get(0).getFrequencyValue());
            Float doseValue = Float.valueOf(bean.drugUsageList.get(0).getDoseValue());
            rlt = rlt + Math.min(maxDay, (int) Math.ceil((unitPerDay*total*freqValueOrigin*doseValueOrigin)/(freqValue*doseValue)));
        } catch (Exception e) {
        }
        return rlt;
    }

    /**
     * Listeners are told only when a bind was actually removed; the change listener has already
     * been notified inside removeDrugItemBind.
     */
    @Override
    public void onDeleteDrug(String drugNum) {
        DrugItemBind drugItemBind = removeDrugItemBind(drugNum);
        if(drugItemBind != null) {
            if (drugItemOperationListener != null) {
                drugItemOperationListener.deleteDrugItem(drugItemBind.itemView);
            }
            if (drugItemListOperationListener!=null) {
                drugItemListOperationListener.deleteDrugItem(this);
            }
        }
    }

    public Map<String, DrugItemBind> getDrugsBindMaps() {
        return mDrugsBindMaps;
    }

    public void setDrugItemOperationListener(DrugItemOperationListener drugItemOperationListener) {
        this.drugItemOperationListener = drugItemOperationListener;
    }

    public void setDrugItemListOperationListener(DrugItemListOperationListener drugItemListOperationListener) {
        this.drugItemListOperationListener = drugItemListOperationListener;
    }

    /**
     * Null or empty numbers always miss, so an entry stored under the "" key can never be found
     * through this lookup.
     */
    private DrugItemBind getDrugItemBind(String drugNum) {
        if (!TextUtils.isEmpty(drugNum)) {
            return mDrugsBindMaps.get(drugNum);
        }
        return null;
    }

    /**
     * Logs the click and notifies the change listener even when nothing matched the number.
     */
    private DrugItemBind removeDrugItemBind(String drugNum) {
        if (jumpType == 1) {
            UTHelper.ctrlClicked("Page_Common_Delete_Drug_Button");
        } else {
            UTHelper.ctrlClicked("Page_System_Delete_Drug_Button");
        }
        DrugItemBind drugItemBind = null;
        if (!TextUtils.isEmpty(drugNum)) {
            drugItemBind = mDrugsBindMaps.remove(drugNum);
            mDrugsBindSort.remove(drugNum);
        }
        if(drugItemListChangeListener!=null){
            drugItemListChangeListener.drugItemListChange(mDrugsBindMaps);
        }
        return drugItemBind;
    }

    public void setDrugItemListChangeListener(DrugItemListChangeListener drugItemListChangeListener) {
        this.drugItemListChangeListener = drugItemListChangeListener;
    }

    /**
     * The new bean replaces the old one only for an existing bind whose bean is non-null, and the
     * view listener then receives the bind so it can refresh the row.
     */
    public void updateDrugItem(ConsultPrescriptionDrugListItem drugItemBean) {
        DrugItemBind drugItemBind = getDrugItemBind(drugItemBean.drugNum);

        if (drugItemBind != null && drugItemBind.itemBean != null) {
            drugItemBind.itemBean = drugItemBean;
            if (drugItemOperationListener != null) {
                drugItemOperationListener.updateDrugItem(drugItemBind);
            }
        }
    }

    /**
     * A null list leaves the current contents untouched.
     */
    public void setDrugItemList(List<ConsultPrescriptionDrugListItem> drugItemList) {
        if (drugItemList == null) {
            return;
        }

        mDrugsBindMaps.clear();
        mDrugsBindSort.clear();

        // The map is empty at this point, so a lookup only finds earlier items from this same
        // list: a repeated drug number keeps its first occurrence. Items with an empty number miss
        // the lookup every time, so two of them leave one map entry (the later bean) and two ""
        // keys in the order list, and getDrugItemList then returns that bean twice.
        for (int i = 0; i < drugItemList.size(); ++i) {
            ConsultPrescriptionDrugListItem drugItemBean = drugItemList.get(i);
            DrugItemBind drugItemBind = getDrugItemBind(drugItemBean.drugNum);

            if (drugItemBind == null) {
                String drugItemBeanId = "";
                if (!TextUtils.isEmpty(drugItemBean.drugNum)) {
                    drugItemBeanId = drugItemBean.drugNum;
                }
                drugItemBind = new DrugItemBind();
                drugItemBind.itemBean = drugItemBean;
                mDrugsBindMaps.put(drugItemBeanId, drugItemBind);
                mDrugsBindSort.add(drugItemBeanId);
            }
        }
        if (drugItemListOperationListener!=null) {
            drugItemListOperationListener.setDrugItemContext(this);
        }
        if (drugItemListChangeListener!=null) {
            drugItemListChangeListener.drugItemListChange(mDrugsBindMaps);
        }
    }

    /**
     * Builds a new list in display order; the beans themselves are the stored instances.
     */
    public List<ConsultPrescriptionDrugListItem> getDrugItemList() {
        List<ConsultPrescriptionDrugListItem> drugItemBeanList = new ArrayList<>();
        for (String key: mDrugsBindSort) {
            DrugItemBind drugItemBind = mDrugsBindMaps.get(key);
            drugItemBeanList.add(drugItemBind.itemBean);
        }
        return drugItemBeanList;
    }
    
    /**
     * Appends without clearing and without a duplicate check: a repeated drug number overwrites
     * the map entry but is added to the order list again.
     */
    public void setPrescriptionDrugList(List<ConsultPrescriptionDrugListItem> drugList) {
        if(drugList==null){
            return;
        }
        
        for (int i = 0; i < drugList.size(); ++i) {
            ConsultPrescriptionDrugListItem prescriptionDrug = drugList.get(i);
            DrugItemBind drugItemBind = new DrugItemBind();
            drugItemBind.itemBean = prescriptionDrug;
            mDrugsBindMaps.put(prescriptionDrug.drugNum, drugItemBind);
            mDrugsBindSort.add(prescriptionDrug.drugNum);
        }
        
        if (drugItemListOperationListener!=null) {
            drugItemListOperationListener.setDrugItemContext(this);
        }
        if (drugItemListChangeListener!=null) {
            drugItemListChangeListener.drugItemListChange(mDrugsBindMaps);
        }
       
    }

    /**
     * Returns the first problem found as a user-facing message, or null when all items pass. An
     * empty list, a null item or a missing usage list fails at once. Only the first usage entry is
     * checked, in this order: usage, unit, frequency, dose, days. The stock check applies only to
     * the revisit_prescribe category.
     */
    public static String drugInfoCheck(List<ConsultPrescriptionDrugListItem> drugList, String categoryCode) {
        if (drugList==null || drugList.size()==0) {
            return "药品信息不全";
        }        
        
        for (int i = 0; i < drugList.size(); ++i) {
            ConsultPrescriptionDrugListItem drugItem = drugList.get(i);
            if(drugItem ==null || drugItem.drugUsageList==null){
                return "药品信息不全";
            }
            List<DrugUsageVO> drugUsageList = drugItem.drugUsageList;
            if (drugUsageList.size()==0) {
                return drugItem.drugName + "药品信息不全";
            }
            DrugUsageVO drugUsage = drugUsageList.get(0);
            String method = drugUsage.getDrugUsage(); // 用法
            String units = drugUsage.getMeasureUnit(); // 单位
            String freq = drugUsage.getFrequency(); // 频率
            String dose = drugUsage.getDoseValue(); // 用药剂量数
            String days = drugUsage.getDays();
            if (TextUtils.isEmpty(method)) {
                return "" + drugItem.drugName + " 请填写用法";
            } else if (TextUtils.isEmpty(units)) {
                return "" + drugItem.drugName + " 请填写计量单位";
            } else if (TextUtils.isEmpty(freq)) {
                return "" + drugItem.drugName + " 请填写用药频率";
            } else if (TextUtils.isEmpty(dose)) {
                return "" + drugItem.drugName + " 请填写每次剂量值";
            } else if (TextUtils.isEmpty(days)) {
                return "" + drugItem.drugName + " 请填写用药天数";
            }
            if (drugItem.isRevisitPrescribeNoStock() && "revisit_prescribe".equals(categoryCode)) {
                return "抱歉，" + drugItem.drugName + "无货，请选择其他同等功效药品。";
            }
        }
        return null;
    }
}

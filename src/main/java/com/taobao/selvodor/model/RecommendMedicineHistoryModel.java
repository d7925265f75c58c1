/*
 * Supplies the medicine recommendation list in one of two modes chosen by the "type" argument.
 * TYPE_HISTORY reads an XorCipher-encrypted JSON list of earlier recommendations from
 * SharedPreferences, and TYPE_PRESCRIBE asks ConsultBusiness for a patient's confirmed medicine
 * history. After either load, each entry is marked with whether the host activity's
 * RecommendMedicineBar is full and whether it already holds that medicine.
 * saveRecommendMedicineHistory merges items, sorts, trims to 30, redraws and writes back, but only
 * after the local load has set the preferences handle.
 */
package com.taobao.selvodor.model;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.activity.MedicineRecommendedActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.ConfirmedMedicineHistoryInData;
import com.taobao.selvodor.business.out.RecommendMedicineHistoryListItem;
import com.taobao.selvodor.event.MedicineRecommendBarStatusUpdateEvent;
import com.taobao.selvodor.mvp.base.BaseListModel;
import com.taobao.selvodor.presenter.MedicineHistoryPresenter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.view.RecommendMedicineBar;
import com.taobao.selvodor.view.RecommendMedicineHistoryFragment;
import com.taobao.mobile.dipei.crypto.XorCipher;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class RecommendMedicineHistoryModel extends
        BaseListModel<RecommendMedicineHistoryListItem, ConsultBusiness, MedicineHistoryPresenter, MedicineHistoryPresenter, ConfirmedMedicineHistoryInData> {
    private static final String TAG = "RecommendMedicineHistoryModel";

    private static final String MEDICINE_SEARCH_HISTORY = "medicine_search_history";

    private static final String MEDICINE_RECOMMENDED_HISTORY = "medicine_recommended_history";

    private SharedPreferences sharePreference = null;
    /**
     * Static, so it holds the doctor id read when the class is first loaded; the same value is the
     * cipher key for both reading and writing the stored history.
     */
    private static final String KEY = DoctorPrefs.getInstance().getDoctorId();

    private Gson gson = new Gson();

    private ConsultBusiness mConsultBusiness = null;

    public RecommendMedicineHistoryModel(MedicineHistoryPresenter dataListener, MedicineHistoryPresenter dataListener1, Bundle args) {
        super(dataListener, dataListener1, args);
    }

    @Override
    protected ConfirmedMedicineHistoryInData produceApiInData() {
        ConfirmedMedicineHistoryInData inData = new ConfirmedMedicineHistoryInData();
        inData.patientUserId = getArguments().getString("patientUserId");
        return inData;
    }

    @Override
    protected int makeRequest(ConsultBusiness business, ConfirmedMedicineHistoryInData inData) {
        // Starts the confirmed-history request for the patient taken from "patientUserId" and
        // returns 35.
        business.requestConfirmedMedicineHistory(inData);
        return 35;
    }

    @Override
    protected ConsultBusiness produceBussiness() {
        mConsultBusiness = new ConsultBusiness();
        return mConsultBusiness;
    }

    @Override
    public void request(){
        // History mode loads from the device with no network call, prescribe mode runs the base
        // request, and any other type does nothing.
        if (getArguments().getInt("type") == MedicineRecommendedActivity.TYPE_HISTORY){
            initLocalHistoryData();
            return;
        }else if (getArguments().getInt("type") == MedicineRecommendedActivity.TYPE_PRESCRIBE){
            super.request();
        }
    }

    private void initLocalHistoryData() {
        // Assigning the preferences here is what lets saveRecommendMedicineHistory write later; it
        // returns early while this is still null.
        sharePreference = GlobalConfig.getApplication().getSharedPreferences("medicine_recommend_history", Activity.MODE_PRIVATE);
        String history = sharePreference.getString(MEDICINE_RECOMMENDED_HISTORY, ""); // 先取出原存储记录
        if (!TextUtils.isEmpty(history)) {
            try {
                // The string is decrypted with the doctor-id key and parsed as a JSON array; if
                // either step throws, the exception is printed and the list stays unchanged.
                String decryptedString = XorCipher.decrypt(history, KEY);
                Type collectionType = new TypeToken<List<RecommendMedicineHistoryListItem>>() {}.getType();
                List<RecommendMedicineHistoryListItem> list = gson.fromJson(decryptedString, collectionType);
                setListData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty item is passed to Collections.sort as the Comparator, so the order comes from
        // RecommendMedicineHistoryListItem's compare method.
        RecommendMedicineHistoryListItem item = new RecommendMedicineHistoryListItem();
        Collections.sort(getListData(), item);
        checkRecommendMedicineList(getListData());
        // No entries is reported as a load error; otherwise loading more is turned off because the
        // whole history is already in memory.
        if (getListData() == null || getListData().size() == 0) {
            getDataListener().onLoadError();
        } else {
            getDataListener().setLoadingMore(false);
        }
    }

    @Override
    protected int getInitPageNum() {// 默认的页码
        return 1;
    }

    @Override
    protected int getPageSize() {// 默认每页一共20条数据
        return 20;
    }

    @Override
    protected void afterMainRequestDataAdded() {
        // Server results arrive without bar state, so the flags are set on the full list once
        // main-request data is added.
        checkRecommendMedicineList(getListData());
    }

    public void saveRecommendMedicineHistory(List<RecommendMedicineHistoryListItem> itemList) {
        // Returns without change when itemList is null or when the local history was never loaded,
        // since the preferences handle is then null.
        if (itemList == null || sharePreference == null) {
            return;
        }
        for (RecommendMedicineHistoryListItem item : itemList) {
            // Removing then re-adding keeps one copy per equal item; for example [A, B] saved with
            // [B, C] becomes [A, B, C] before sorting.
            if (getListData().contains(item)) {
                getListData().remove(item);
            }
            getListData().add(item);
        }
        RecommendMedicineHistoryListItem item = new RecommendMedicineHistoryListItem();
        Collections.sort(getListData(), item);
        // Keeps at most 30 entries after sorting by dropping from the end; a list of 32 loses its
        // last two.
        while (getListData().size() > 30) {
            getListData().remove(getListData().size() - 1);
        }
        // Only the newly saved items get their bar flags refreshed before the adapter redraws.
        checkRecommendMedicineList(itemList);
        ((MedicineHistoryPresenter) getDataListener()).getAdapter().notifyDataSetChanged();
        SharedPreferences.Editor editor = sharePreference.edit();
        String encryptedString = "";
        // If encryption throws, the empty string is stored, which the next local load reads as no
        // saved history.
        try {
            encryptedString = XorCipher.encrypt(gson.toJson(getListData()), KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.putString(MEDICINE_RECOMMENDED_HISTORY, encryptedString);
        editor.commit();
    }

    private void checkRecommendMedicineList(List<RecommendMedicineHistoryListItem> list) {
        // Nothing is marked once the fragment has no activity, since the bar is reached through
        // it; the casts require a RecommendMedicineHistoryFragment inside a
        // MedicineRecommendedActivity.
        if (((RecommendMedicineHistoryFragment) ((MedicineHistoryPresenter) getDataListener()).getView4()).getActivity() == null) {
            return;
        }
        if (list == null) {
            return;
        }
        RecommendMedicineBar bar = ((MedicineRecommendedActivity) ((RecommendMedicineHistoryFragment) ((MedicineHistoryPresenter) getDataListener()).getView4())
                .getActivity()).getMedicineBar();
        for (RecommendMedicineHistoryListItem item : list) {
            // Entries without a wrapped medicine have nothing to flag and are skipped.
            if (item.item == null) {
                continue;
            }
            item.item.barCountMax = bar.isFull();
            item.item.selected = bar.isSelected(item.item);
        }
    }

    /**
     * Reapplies both flags from a bar status event instead of querying the bar, then redraws; a
     * null list or event does nothing.
     */
    public void updateRecommendMedicineBar(MedicineRecommendBarStatusUpdateEvent event) {
        List<RecommendMedicineHistoryListItem> list = this.getListData();
        if (list == null || event == null) {
            return;
        }
        for (RecommendMedicineHistoryListItem item : list) {
            if (item.item == null) {
                continue;
            }
            item.item.barCountMax = event.isRecommendMedicineCountMax();
            item.item.selected = event.medicineIsExit(item.item);
        }
        ((MedicineHistoryPresenter) getDataListener()).getAdapter().notifyDataSetChanged();
    }
}

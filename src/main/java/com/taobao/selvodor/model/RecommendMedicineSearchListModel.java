/*
 * Runs keyword medicine searches for the recommendation screen, picking the backend search from
 * the "type" and "isShortageRegister" arguments. requesetMedicineRecommendList stores the keyword
 * that produceApiInData copies into the request, then starts it. Loaded results and later bar
 * status events both set each item's barCountMax and selected flags against the activity's
 * RecommendMedicineBar.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.selvodor.activity.MedicineRecommendedActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.MedicineRecommendInData;
import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.event.MedicineRecommendBarStatusUpdateEvent;
import com.taobao.selvodor.mvp.base.BaseListModel;
import com.taobao.selvodor.presenter.MedicineSearchPresenter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.view.RecommendMedicineBar;
import com.taobao.selvodor.view.RecommendMedicineSearchListFragment;

import java.util.List;

public class RecommendMedicineSearchListModel extends
        BaseListModel<RecommendMedicineListItem, ConsultBusiness, MedicineSearchPresenter, MedicineSearchPresenter, MedicineRecommendInData> {
    private static final String TAG = "RecommendMedicineSearchListModel";

    private ConsultBusiness mConsultBusiness = null;

    /**
     * Null until requesetMedicineRecommendList is called; produceApiInData sends whatever it
     * holds.
     */
    private String keyword;

    public RecommendMedicineSearchListModel(MedicineSearchPresenter dataListener, MedicineSearchPresenter dataListener1, Bundle args) {
        super(dataListener, dataListener1, args);
    }

    @Override
    protected MedicineRecommendInData produceApiInData() {
        MedicineRecommendInData inData = new MedicineRecommendInData();
        inData.keyword = keyword;
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        return inData;
    }

    @Override
    protected int makeRequest(ConsultBusiness business, MedicineRecommendInData inData) {
        // TYPE_HISTORY sends the recommend search and returns 11; TYPE_PRESCRIBE sends the
        // shortage search (68) when isShortageRegister is true, else the prescribe search (38);
        // any other type sends nothing but still returns 11.
        int type = getArguments().getInt("type");
        if (type == MedicineRecommendedActivity.TYPE_HISTORY) {
            business.requestRecommendMedicineSearchList(inData);
            return 11;
        } else if (type == MedicineRecommendedActivity.TYPE_PRESCRIBE) {
            if (getArguments().getBoolean("isShortageRegister")) {
                business.searchShortageDrug(inData);
                return 68;
            }
            business.searchPrescribeMedicineList(inData);
            return 38;
        }
        return 11;
    }

    @Override
    protected ConsultBusiness produceBussiness() {
        mConsultBusiness = new ConsultBusiness();
        return mConsultBusiness;
    }

    @Override
    protected void afterMainRequestDataAdded() {
        // Search results carry no bar state, so both flags are set once data is added.
        checkRecommendMedicineListOutData(getListData());
    }

    public void requesetMedicineRecommendList(String key) {
        this.keyword = key;
        request();
    }

    @Override
    protected int getInitPageNum() {// 默认的页码
        return 1;
    }

    @Override
    protected int getPageSize() {// 默认每页一共20条数据
        return 20;
    }

    /**
     * Flags come from the event rather than the bar, and the adapter is redrawn afterwards; a null
     * list or event is a no-op.
     */
    public void updateRecommendMedicineBar(MedicineRecommendBarStatusUpdateEvent event) {
        List<RecommendMedicineListItem> list = this.getListData();
        if (list == null || event == null) {
            return;
        }
        for (RecommendMedicineListItem item : list) {
            item.barCountMax = event.isRecommendMedicineCountMax();
            item.selected = event.medicineIsExit(item);
        }
        ((MedicineSearchPresenter) getDataListener())
                .getAdapter().notifyDataSetChanged();
    }

    public void checkRecommendMedicineListOutData(List<RecommendMedicineListItem> list) {
        // Skips marking when the fragment has no activity, because the bar is reached through that
        // activity.
        if (((RecommendMedicineSearchListFragment) ((MedicineSearchPresenter) getDataListener()).getView4()).getActivity() == null) {
            return;
        }
        if (list == null) {
            return;
        }
        RecommendMedicineBar bar = ((MedicineRecommendedActivity) ((RecommendMedicineSearchListFragment) ((MedicineSearchPresenter) getDataListener()).getView4())
                .getActivity()).getMedicineBar();
        if (list == null) {
            return;
        }
        for (RecommendMedicineListItem item : list) {
            // barCountMax is true once the bar is full; selected is true for items the bar already
            // holds.
            item.barCountMax = bar.isFull();
            item.selected = bar.isSelected(item);
        }
    }
}

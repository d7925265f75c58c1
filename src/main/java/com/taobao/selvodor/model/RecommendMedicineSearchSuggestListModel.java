/*
 * Fetches search suggestions for a typed keyword through ConsultBusiness, starting at page 1 with
 * 20 items per page; requestSearchSuggest sets the keyword and then starts the request.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.MedicineRecommendSearchSuggestInData;
import com.taobao.selvodor.business.out.RecommendMedicineSearchSuggestListItem;
import com.taobao.selvodor.mvp.base.BaseListModel;
import com.taobao.selvodor.presenter.MedicineSuggestPresenter;

public class RecommendMedicineSearchSuggestListModel extends
        BaseListModel<RecommendMedicineSearchSuggestListItem, ConsultBusiness, MedicineSuggestPresenter, MedicineSuggestPresenter, MedicineRecommendSearchSuggestInData> {

    private static final String TAG = "RecommendMedicineSearchSuggestListModel";

    private ConsultBusiness mConsultBusiness = null;

    /**
     * Set by requestSearchSuggest; produceApiInData copies it into the request data, so it is null
     * if nothing has set it yet.
     */
    private String keyword;

    public RecommendMedicineSearchSuggestListModel(MedicineSuggestPresenter dataListener, MedicineSuggestPresenter dataListener1, Bundle args) {
        super(dataListener, dataListener1, args);
    }

    @Override
    protected MedicineRecommendSearchSuggestInData produceApiInData() {
        MedicineRecommendSearchSuggestInData inData = new MedicineRecommendSearchSuggestInData();
        inData.keyword = keyword;
        return inData;
    }

    @Override
    protected int makeRequest(ConsultBusiness business, MedicineRecommendSearchSuggestInData inData) {
        // Sends the suggestion request and returns 36.
        business.requestRecommendMedicineSearchSuggestList(inData);
        return 36;
    }

    @Override
    protected ConsultBusiness produceBussiness() {
        mConsultBusiness = new ConsultBusiness();
        return mConsultBusiness;
    }

    public void requestSearchSuggest(String key) {
        // Stores the keyword before calling request(); produceApiInData reads it from this field.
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

}

/*
 * Lists medicine search results for one keyword through MedicineSearchPresenter. search remembers
 * the keyword, empties the model's current list in place and notifies the adapter before asking
 * the presenter for new results, so stale rows vanish first. The "isShortageRegister" argument
 * picks which empty layout and click listener are wired, and the "type" argument decides how empty
 * results and network errors are shown. Bar status events go straight to the presenter.
 */
package com.taobao.selvodor.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.activity.MedicineRecommendedActivity;
import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.event.MedicineRecommendBarStatusUpdateEvent;
import com.taobao.selvodor.model.RecommendMedicineSearchListModel;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.presenter.ListPresenter;
import com.taobao.selvodor.mvp.view.BaseListFragmentView;
import com.taobao.selvodor.presenter.MedicineSearchPresenter;

import java.util.List;

public class RecommendMedicineSearchListFragment extends BaseListFragmentView implements MedicineRecommendedActivity.BarStatusListener {

    private TMPullToRefreshListView listView;
    private View emptyView2;
    private TextView shortageInput;
    private TextView shortageRegisterText;

    String keyword;

    @Override
    protected MvpContract.StateListener createPresenter() {
        return newPresenter();
    }

    @Override
    protected TMPullToRefreshListView initViews() {
        return listView;
    }

    /**
     * Exactly one branch runs, so only one of shortageInput and shortageRegisterText is ever set;
     * emptyView2 points at the chosen empty layout in both cases.
     */
    private View inflateContentView() {
        View view = LayoutInflater.from(getContext()).inflate(ConsultResources.Layout2.selvodor_dr_consult_recommended_medicine_search_list_fragment_layout, null);
        listView = (TMPullToRefreshListView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_search_list);
        Bundle bundle = getArguments();
        boolean isShortageRegister = bundle.getBoolean("isShortageRegister");

        if (isShortageRegister) {
            emptyView2 = view.findViewById(ConsultResources.Id.selvodor_dr_consult_medicine_shortage_search_empty_layout);
            shortageInput = (TextView)view.findViewById(ConsultResources.Id.selvodor_dr_consult_medicine_shortage_register_input);
            shortageInput.setOnClickListener(new CheckInClickListener(this));
        } else {
            emptyView2 = view.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_search_empty_layout);
            shortageRegisterText = (TextView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_medicine_shortage_register);
            shortageRegisterText.setOnClickListener(new RegisterShortageClickListener(this));
        }
        return view;
    }

    /**
     * For TYPE_PRESCRIBE the chosen empty layout replaces the list; any other type uses the base
     * empty view with a message built from the keyword of the last search call.
     */
    @Override
    public void hideProgress() {
        Bundle b = getArguments();
        int type = b.getInt("type");

        if (type == MedicineRecommendedActivity.TYPE_PRESCRIBE) {
            emptyView2.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            super.showEmptyView("无“" + keyword + "”的匹配结果", "您可以尝试输入其他药品信息");
        }
    }

    /**
     * For TYPE_PRESCRIBE this undoes the swap made in hideProgress, hiding the empty layout and
     * showing the list again.
     */
    @Override
    public void showNetworkError() {
        super.showNetworkError();
        Bundle b = getArguments();
        int type = b.getInt("type");
        if (type == MedicineRecommendedActivity.TYPE_PRESCRIBE) {
            emptyView2.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    protected MedicineSearchPresenter newPresenter() {
        return new MedicineSearchPresenter(this, getArguments());
    }

    @Override
    protected View createContentView() {
        return inflateContentView();
    }


    /**
     * Reads the model's raw list through the presenter that updateLoginState returns.
     */
    public List getListData() {
        RecommendMedicineSearchListModel model = (RecommendMedicineSearchListModel) ((MedicineSearchPresenter) updateLoginState()).getModel();
        return model.getListData();
    }

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Override
    protected boolean shouldRequestOnCreate() {
        return false;
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return false;
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    /**
     * The keyword is stored before the presenter check, so it is kept even when the method returns
     * early because updateLoginState gave null.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        if (updateLoginState() == null) {
            return;
        }
        List<RecommendMedicineListItem> items = ((RecommendMedicineSearchListModel) ((MedicineSearchPresenter) updateLoginState()).getModel()).getListData();
        if (items != null) {
            items.clear();
        }
        // The adapter is reached through the model's data listener, cast to
        // MedicineSearchPresenter; a null adapter just skips the notify.
        ListPresenter.ProviderAdapter adapter = ((MedicineSearchPresenter) ((RecommendMedicineSearchListModel) ((MedicineSearchPresenter) updateLoginState()).getModel()).getDataListener()).getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        hideNoLogin();
        ((MedicineSearchPresenter) updateLoginState()).searchMedicine(keyword);
    }

    /**
     * Ignored while updateLoginState returns null.
     */
    @Override
    public void onBarStatusUpdate(MedicineRecommendBarStatusUpdateEvent event) {
        if (updateLoginState() == null) {
            return;
        }
        ((MedicineSearchPresenter) updateLoginState()).updateMedicineBar(event);
    }
}

/*
 * Shows a list of DiagnosisItem records that it parses from the JSON string in the
 * matchedDiagnosis argument, or an empty layout when there are none. The root view is kept across
 * view recreation, so the list is parsed and filled only once. onBarStatusUpdate rewrites each
 * item's bar flags from an event and redraws the rows.
 */
package com.taobao.alijk.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.adapter.consult.DiagnosisSearchItemProvider2;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.event.DiagnosisBarStatusUpdateEvent;
import com.taobao.selvodor.mvvm.MVVMListAdapter;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;

public class MatchedDiagnosisFragment extends BaseFragment {
    private TMPullToRefreshListView listView;
    private View rootView;
    private MVVMListAdapter adapter;
    private LinearLayout emptyLayout;
    /**
     * Raw list parsed from the arguments; onBarStatusUpdate changes its items in place, and the
     * adapter displays them.
     */
    private List diagnosisItems;


    public MatchedDiagnosisFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused. On reuse, it is first detached from its old
        // parent, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(ConsultResources.Layout2.selvodor_frg_matched_diagnosis, container, false);
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        listView = (TMPullToRefreshListView) rootView.findViewById(ConsultResources.Id.list);
        emptyLayout = (LinearLayout) rootView.findViewById(ConsultResources.Id.empty_diagnosis_layout);
        ((TMListView) listView.getRefreshableView()).disableAutoLoadMore();
        // Pull-to-refresh and automatic loading of more rows are both turned off, so the list only
        // shows the passed-in items.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new MVVMListAdapter(getContext(), updateLoginState());
        listView.setAdapter(adapter);
        // Requires the arguments to hold this key. A null or empty parse result shows the empty
        // layout and leaves the adapter without data.
        diagnosisItems = JSONObject.parseArray(getArguments().getString("matchedDiagnosis"), DiagnosisItem.class);
        if (diagnosisItems == null || diagnosisItems.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        adapter.setDataList(diagnosisItems);
    }

    /**
     * Returns a new list holding one provider class, which the adapter uses to build each row.
     */
    private List<Class<? extends ViewProvider>> updateLoginState() {
        List<Class<? extends ViewProvider>> providerClass = new ArrayList<>();
        providerClass.add(DiagnosisSearchItemProvider2.class);
        return providerClass;
    }

    /**
     * Requires onCreateView to have run, since the adapter is created there. The adapter is
     * notified even when there are no items or the event is null.
     */
    public void onBarStatusUpdate(DiagnosisBarStatusUpdateEvent event) {
        if (diagnosisItems != null && event != null) {
            for (Object object : diagnosisItems) {
                if (object != null) {
                    DiagnosisItem diagnosisItem = (DiagnosisItem) object;
                    diagnosisItem.barCountMax = event.isRecommendMedicineCountMax();
                    // Sets the item's selected flag from what the event reports for this item.
                    diagnosisItem.selected = event.medicineIsExit(diagnosisItem);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}

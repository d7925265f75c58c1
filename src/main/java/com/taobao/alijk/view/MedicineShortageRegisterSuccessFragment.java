package com.taobao.alijk.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.alijk.adapter.consult.MedicineShortageRegisterProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.business.out.RegisterShortageDrugOutData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.mvvm.MVVMListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the result list after drug-shortage registration. The root view is kept across view
 * re-creation, so the list and adapter survive.
 */
public class MedicineShortageRegisterSuccessFragment extends BaseFragment {
    private JkListView listView;
    private View rootView;
    private MVVMListAdapter adapter;
    private List items;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate and wire the list only once. Later calls reuse the same view tree.
        if(rootView == null) {
            rootView = inflater.inflate(ConsultResources.Layout2.selvodor_drug_shortage_register_success_fragment, container, false);
            initViews();
        }else {
            // A cached view may still be attached to the previous container. A view can have only
            // one parent, so it must be detached before it is returned again.
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if(parent != null){
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        listView = (JkListView)rootView.findViewById(ConsultResources.Id.list);
        adapter = new MVVMListAdapter(getContext(),createProviderList());
        listView.setAdapter(adapter);
    }

    private List<Class<? extends ViewProvider>> createProviderList() {
        List<Class<? extends ViewProvider>> list = new ArrayList<>();
        list.add(MedicineShortageRegisterProvider.class);
        return list;
    }

    /**
     * Must be called after onCreateView, because the adapter is only created there.
     */
    public void setItems(List<RegisterShortageDrugOutData.RegisterShortageDrugResultItem> items) {
        this.items = items;
        adapter.setDataList(this.items);
        adapter.notifyDataSetChanged();
    }
}

/*
 * Drives a horizontal row of quick-action buttons inside a RecyclerView that the caller supplies.
 * updateFeatureItems filters the incoming items, fills the adapter and sets the row's visibility,
 * while show and hide toggle the row. The adapter reports taps back through onItemClick, which
 * either calls a named in-app plugin route with the conversation attached or opens the action as a
 * page link.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briretec.chat.adapter.ConsultQuickActionRvAdapter;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.business.out.FeatureItemVO;
import com.briretec.consult.plugin.PagePluginManager;
import com.briretec.consult.view.DividerLine;
import com.briretec.manager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷功能列表
 */
public class QuickActionComponent extends AHBaseComponent implements ConsultQuickActionRvAdapter.AdapterCallBack{

    private RecyclerView recyclerView;
    private ConsultQuickActionRvAdapter actionRvAdapter;

    public QuickActionComponent(IComponentContainer componentContainer, Bundle bundle, View view) {
        super(componentContainer, bundle);
        // The passed view must be a RecyclerView; the component wraps it instead of creating its
        // own content view.
        recyclerView = (RecyclerView) view;
        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A transparent divider of size 6 acts only as spacing between the horizontal items.
        recyclerView.addItemDecoration(new DividerLine(getContext(), DividerItemDecoration.HORIZONTAL, R.color.ahui_color_transparent, 6));
        actionRvAdapter = new ConsultQuickActionRvAdapter(getContext());
        recyclerView.setAdapter(actionRvAdapter);
        actionRvAdapter.setAdapterCallBack(this);
    }

    @Override
    public void hide() {
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        // Shows the row only when the adapter holds at least one item.
        if(actionRvAdapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getContentView() {
        return recyclerView;
    }

    @Override
    public void onItemClick(FeatureItemVO itemVO) {

        // APP内页面
        Bundle args = new Bundle();
        // Starts from the component's own arguments, then adds the conversation and a jumpFrom
        // marker naming this source.
        args.putAll(mArgs);
        args.putSerializable("conversationInfo", getConversationInfo());
        args.putString("jumpFrom", "QuickAction");
        // With type "bridge", action is a plugin route name; any other type passes action as a
        // link to PageJumpUtil.
        if("bridge".equals(itemVO.type)) {
            PagePluginManager.call(this.getContext(), itemVO.action, args, null);
        } else { // H5
            PageJumpUtil.jumpToActivity(getContext(), itemVO.action);
        }
    }

    public void updateFeatureItems(List<FeatureItemVO> featureItemVOList){
        // 不允许显示呼叫按钮时移除 phoneCall
        List<String> disabledActionNames = new ArrayList<>();
        // phoneCall is disabled only when the fulfilment info exists and showCallButton is 0; when
        // that info is missing, the button stays.
        if(getConversationInfo() != null && getConversationInfo().getTidyFulfilVO() != null){
            if(getConversationInfo().getTidyFulfilVO().showCallButton == 0) {
                disabledActionNames.add("phoneCall");
            }
        }
        if (featureItemVOList != null) {
            for(String disabledActionName : disabledActionNames) {
                // Walks backwards so that removals don't shift items not yet visited; the caller's
                // list is changed in place. Example: [a, phoneCall, b] with showCallButton 0
                // becomes [a, b].
                for (int i = featureItemVOList.size() - 1; i >= 0; i--) {
                    FeatureItemVO featureItemVO = featureItemVOList.get(i);
                    if (disabledActionName.equals(featureItemVO.name)) {
                        featureItemVOList.remove(featureItemVO);
                    }
                }
            }
        }

        // A null list, or one that filtering has emptied, hides the row without calling
        // replaceAll.
        if(featureItemVOList == null || featureItemVOList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            actionRvAdapter.replaceAll(featureItemVOList);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows a horizontal strip of quick-action feature items and routes a tap on one. An item of type
 * "bridge" runs the DrBaseAction that the ActionProvider returns for the item's action string. Any
 * other item jumps to a page using the action string as the target. Items arrive through
 * updateFeatureItems, which also shows or hides the strip.
 */
package com.taobao.selvodor.component;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.briretec.chat.adapter.ConsultQuickActionRvAdapter;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.business.out.FeatureItemVO;
import com.briretec.consult.view.DividerLine;
import com.briretec.manager.R;

import java.util.List;

public class DrQuickActionComponent extends DrBaseComponent implements ConsultQuickActionRvAdapter.AdapterCallBack {

    private RecyclerView recyclerView;
    private ConsultQuickActionRvAdapter actionRvAdapter;

    private ActionProvider actionProvider;

    public DrQuickActionComponent(IDrPageContainer container, Bundle contextArgs, View view) {
        super(container, contextArgs);
        // The view passed in must be a RecyclerView; anything else fails this cast in the
        // constructor.
        this.recyclerView = (RecyclerView) view;
        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(
                new DividerLine(getContext(), 0, R.color.ahui_color_transparent, 6));
        actionRvAdapter = new ConsultQuickActionRvAdapter(getContext());
        recyclerView.setAdapter(actionRvAdapter);
        actionRvAdapter.setAdapterCallBack(this);
    }

    public void hideView() {
        recyclerView.setVisibility(View.GONE);
    }

    public void showView() {
        // The strip is shown only when the adapter holds items, so calling showView with an empty
        // list keeps it hidden.
        if (actionRvAdapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getContentView() {
        return recyclerView;
    }

    @Override
    public void onItemClick(FeatureItemVO itemVO) {
        Bundle param = new Bundle();
        // The args are copied into a new bundle so adding conversationInfo and jumpFrom does not
        // alter the component's own args.
        param.putAll(mArgs);
        param.putSerializable("conversationInfo", getConversationInfo());
        param.putString("jumpFrom", "QuickAction");
        if ("bridge".equals(itemVO.type)) {
            // Without a provider, bridge taps do nothing; with one, an unknown action name only
            // shows a toast.
            if (actionProvider != null) {
                DrBaseAction action = actionProvider.getAction(itemVO.action);
                if (action != null) {
                    // Actions started from here get a null callback, so they must tolerate having
                    // no ActionCallback.
                    action.execute(param, null);
                } else {
                    MessageUtils.showToast("暂不支持该功能");
                }
            }
        } else {
            PageJumpUtil.jumpToActivity(getContext(), itemVO.action);
        }
    }

    public void updateFeatureItems(List<FeatureItemVO> data) {
        // A null or empty list only hides the strip; the adapter keeps its previous items.
        if (data != null && !data.isEmpty()) {
            actionRvAdapter.replaceAll(data);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void setActionProvider(ActionProvider actionProvider) {
        this.actionProvider = actionProvider;
    }
}

/*
 * Shows the consultation's quick actions as a horizontal list and runs the one the doctor taps. A
 * tap builds a bundle from the page arguments, the conversation info and a jumpFrom marker. A
 * bridge item is routed to the ActionHandler registered for its action in the ActionRegistry; any
 * other item opens its action as a page. setActionRouter must be called before bridge items do
 * anything.
 */
package com.taobao.alijk.consult;


import com.taobao.selvodor.consult.ActionHandler;
import com.taobao.selvodor.consult.ActionRegistry;
import com.taobao.selvodor.consult.ConsultPageHost;
import com.taobao.selvodor.consult.PageController;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.chat.adapter.ConsultQuickActionRvAdapter;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.view.DividerLine;
import com.briretec.imuikit.model.FeatureItemVO;
import com.taobao.selvodor.dr.consult.ConsultResources;

public class QuickActionComponent extends PageController implements ConsultQuickActionRvAdapter.ActionClickListener {
    private RecyclerView recyclerView;
    private ConsultQuickActionRvAdapter adapter;
    private ActionRegistry actionRouter;

    public QuickActionComponent(ConsultPageHost host, Bundle arguments, View view) {
        super(host, arguments);
        // The view passed in must be a RecyclerView, or this cast throws ClassCastException.
        this.recyclerView = (RecyclerView) view;
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Items are separated by a transparent divider, given the value 6, along the horizontal
        // axis.
        recyclerView.addItemDecoration(new DividerLine(getContext(), LinearLayoutManager.HORIZONTAL, ConsultResources.ColorRes2.ahui_color_transparent, 6));
        adapter = new ConsultQuickActionRvAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The adapter reports taps to onActionClick.
        adapter.setActionListener(this);
    }

    @Override
    public View getView() {
        return recyclerView;
    }

    @Override
    public void onActionClick(FeatureItemVO vo) {
        Bundle bundle = new Bundle();
        // The page arguments are copied, so the extras added below leave the original arguments
        // unchanged.
        bundle.putAll(arguments);
        bundle.putSerializable("conversationInfo", getConversationInfo());
        // Marks the launch as coming from this list; handlers can read it under the jumpFrom key.
        bundle.putString("jumpFrom", "QuickAction");
        if ("bridge".equals(vo.type)) {
            // While no router is set, taps on bridge items are ignored without any message.
            if (actionRouter == null) {
                return;
            }
            ActionHandler actionHandler = actionRouter.getHandler(vo.action);
            if (actionHandler == null) {
                MessageUtils.showToast("暂不支持该功能");
                return;
            }
            // Handlers run with a null ResultCallback, so nothing is reported back to this
            // component.
            actionHandler.execute(bundle, null);
        } else {
            // Every type other than bridge, including null, treats the action string as a page to
            // open.
            PageJumpUtil.jumpToActivity(getContext(), vo.action);
        }
    }

    public void setActionRouter(ActionRegistry actionRouter) {
        this.actionRouter = actionRouter;
    }
}

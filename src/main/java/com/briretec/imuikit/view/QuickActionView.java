/*
 * Builds a horizontal strip of quick-action items for a chat screen and routes taps on them. The
 * constructor inflates the layout and wires a RecyclerView to a QuickActionAdapter whose click
 * callback is this object, so adapter taps arrive in onItemClick. setFeatures feeds items to the
 * adapter and toggles the surrounding container, and findFeatureView maps a feature id back to an
 * on-screen child. Conversation info, refresh and clear requests are accepted but ignored.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.ui.R;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.imuikit.adapter.ActionItemProvider;
import com.briretec.imuikit.adapter.QuickActionAdapter;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.contract.FeatureListView;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.imuikit.model.FeatureItemVO;

import java.util.List;

public class QuickActionView implements QuickActionAdapter.QuickActionCallback, FeatureListView {

    protected View rootView;
    protected ChatContext conversationContext;

    protected QuickActionAdapter adapter;
    protected RecyclerView recyclerView;
    protected FrameLayout container;

    public QuickActionView(ChatContext conversationContext) {
        this.conversationContext = conversationContext;
        inflateView(conversationContext.getContext());
    }

    private void inflateView(Context context) {
        // The layout is inflated with no parent, so the caller attaches rootView through
        // getContentView.
        rootView = LayoutInflater.from(context).inflate(R.layout.ah_im_uikit_quick_actions_layout, null);
        initRecyclerView(context);
    }

    private void initRecyclerView(Context context) {
        container = (FrameLayout) rootView.findViewById(R.id.uikit_default_quick_action_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.ah_im_uikit_quick_action_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // A horizontal layout manager makes the items scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The item provider comes from createAdapter, which subclasses can override; this base
        // version supplies null.
        adapter = new QuickActionAdapter(createAdapter());
        recyclerView.setAdapter(adapter);
        adapter.setCallback(this);
    }

    /**
     * Hook for subclasses. It runs during construction, inside initRecyclerView, so an override
     * must not rely on subclass fields that are set after the super constructor returns.
     */
    protected ActionItemProvider createAdapter() {
        return null;
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {

    }

    @Override
    public void onItemClick(FeatureItemVO itemVO) {
        // A "bridge" item is routed through the chat context's renderer with an empty Bundle. A
        // "url" item opens a page through PageJumpUtil. Any other type, including null, does
        // nothing, because equals is called on the literal.
        if ("bridge".equals(itemVO.type)) {
            Bundle params = new Bundle();
            conversationContext.getRenderer().route(itemVO.action, params, null);
        } else if ("url".equals(itemVO.type)) {
            PageJumpUtil.jumpToActivity(conversationContext.getContext(), itemVO.action);
        }
    }

    @Override
    public void setFeatures(List<FeatureItemVO> features) {
        if (adapter == null) {
            return;
        }

        // A null or empty list only hides the container and leaves the adapter's previous items in
        // place. A non-empty list shows the container and replaces the items.
        if (features == null || features.size() == 0) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            adapter.setItems(features);
        }
    }

    @Override
    public void refreshFeatures() {

    }

    @Override
    public void clearFeatures() {

    }

    @Override
    public View findFeatureView(String featureId) {
        if (recyclerView == null) {
            return null;
        }

        // The adapter is never null here, because initRecyclerView always creates it before
        // recyclerView can be read.
        List<FeatureItemVO> items = adapter.getItems();
        if (items == null || items.size() == 0) {
            return null;
        }

        for (int i = 0; i < items.size(); i++) {
            FeatureItemVO item = items.get(i);
            if (TextUtils.equals(item.id, featureId)) {
                // The item's adapter position i is used directly as the RecyclerView child index.
                // The result is null when the list is empty or no item has a matching id.
                return recyclerView.getChildAt(i);
            }
        }
        return null;
    }
}

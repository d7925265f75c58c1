/*
 * Hosts a swappable FeatureListView renderer inside an inflated container layout, forming the
 * quick-action strip of the chat input. The root layout is inflated once. Each later renderer
 * change clears the container and adds the new renderer's view, so the same root view stays valid
 * for callers. Conversation info, feature lists and lookups by code are forwarded to the current
 * renderer.
 */
package com.briretec.imuikit.component;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.briretec.client.ui.R;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.contract.FeatureListView;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.view.QuickActionView;

import java.util.List;

public class QuickActionComponent implements InputComponentApi {

    protected ChatContext context;

    protected View rootView;
    protected LinearLayout container;
    protected FeatureListView renderer;

    public QuickActionComponent(FeatureListView render, ChatContext context) {
        // A null renderer falls back to a default QuickActionView built from the chat context.
        if (render == null) {
            render = new QuickActionView(context);
        }

        this.renderer = render;
        this.context = context;

        buildView(context);
    }

    /**
     * The first call inflates the layout and finds the container; later calls reuse them and
     * remove the previous renderer's view first, so only one renderer view is attached at a time.
     */
    private void buildView(ChatContext context) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context.getContext()).inflate(R.layout.ah_im_uikit_quick_action_component_layout, null);
            container = rootView.findViewById(R.id.uikit_quick_action_component_container);
        } else {
            container.removeAllViews();
        }

        container.addView(this.renderer.getContentView());
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void setRenderer(FeatureListView renderer) {
        this.renderer = renderer;

        buildView(context);
    }

    @Nullable
    public View findView(String code) {
        // A null or empty code returns null without asking the renderer.
        if (renderer == null || TextUtils.isEmpty(code)) {
            return null;
        }
        return renderer.findFeatureView(code);
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {
        renderer.setConversationInfo(conversationInfo);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void show() {
        // Showing the strip also clears the renderer's features, and hiding it refreshes them, so
        // each visibility change comes paired with a renderer call.
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            renderer.clearFeatures();
        }
    }

    @Override
    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
            renderer.refreshFeatures();
        }
    }

    public void setFeatures(List<FeatureItemVO> features) {
        renderer.setFeatures(features);
    }
}

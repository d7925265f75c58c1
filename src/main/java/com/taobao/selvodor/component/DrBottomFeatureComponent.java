/*
 * Binds a FeaturePanelView grid and turns each item click into either a named bridge action or a
 * page jump. A click builds a fresh Bundle from the component args, the current conversation info
 * and a jumpFrom marker. Items of type "bridge" are looked up in the ActionProvider set through
 * setActionProvider; every other type jumps to the item's action string.
 */
package com.taobao.selvodor.component;

import android.os.Bundle;
import android.view.View;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.business.out.FeatureItemVO;
import com.briretec.consult.view.input.FeaturePanelView;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class DrBottomFeatureComponent extends DrBaseComponent implements FeaturePanelView.OnGridItemClickListener {

    public static transient IpChange $ipChange;
    private FeaturePanelView featurePanelView;
    private ActionProvider actionProvider;

    public DrBottomFeatureComponent(IDrPageContainer pageContainer, Bundle args, View contentView) {
        super(pageContainer, args);
        // The view passed in must be a FeaturePanelView, or this cast throws ClassCastException.
        featurePanelView = (FeaturePanelView) contentView;
        featurePanelView.setOnGridItemClickListener(this);
    }

    @Override
    public View getContentView() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("getContentView.()Landroid/view/View;", new Object[]{this}) : featurePanelView;
    }

    @Override
    public void onItemClick(FeatureItemVO feature) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            Bundle args = new Bundle();
            // Copies the args so the per-click keys do not leak into the shared mArgs.
            args.putAll(mArgs);
            args.putSerializable("conversationInfo", getConversationInfo());
            args.putString("jumpFrom", "BottomFeature");
            if ("bridge".equals(feature.type)) {
                // Without a provider set, bridge items do nothing and show no message.
                if (actionProvider != null) {
                    DrBaseAction action = actionProvider.getAction(feature.action);
                    if (action != null) {
                        // Passes a null callback, so no result comes back here, and the returned
                        // boolean is ignored.
                        action.execute(args, null);
                    } else {
                        // Shows a toast saying the feature is not supported when no handler is
                        // registered under that name.
                        MessageUtils.showToast("暂不支持该功能");
                    }
                }
            } else {
                PageJumpUtil.jumpToActivity(getContext(), feature.action);
            }
        } else {
            ipChange.ipc$dispatch("onItemClick.(Lcom/briretec/consult/business/out/FeatureItemVO;)V", new Object[]{this, feature});
        }
    }

    public void updateFeatureItems(List<FeatureItemVO> features) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateFeatureItems.(Ljava/util/List;)V", new Object[]{this, features});
        } else {
            // Replaces the whole grid content with the given list.
            featurePanelView.replaceAll(features);
        }
    }

    public void setActionProvider(ActionProvider actionProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActionProvider.(Lcom/taobao/selvodor/component/ActionProvider;)V", new Object[]{this, actionProvider});
        } else {
            this.actionProvider = actionProvider;
        }
    }
}

/*
 * Wraps a FeaturePanelView handed in by the caller as this component's content view and registers
 * itself as the panel's grid-click listener. A tapped FeatureItemVO of type "bridge" is passed to
 * PagePluginManager with a copy of the page arguments, and any other item opens a page through
 * PageJumpUtil. updateFeatureItems filters the list against the current conversation info before
 * the panel shows it. In every method, when the static $ipChange field is set, the call goes to
 * its ipc$dispatch with a signature string and the arguments, and the local body does not run.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.business.out.FeatureItemVO;
import com.briretec.consult.plugin.PagePluginManager;
import com.briretec.consult.plugin.PagePluginResult;
import com.briretec.consult.plugin.PluginCallback;
import com.briretec.consult.view.input.FeaturePanelView;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部功能面板
 */
public class BottomFeatureComponent extends AHBaseComponent implements FeaturePanelView.OnGridItemClickListener {
    public static transient /* synthetic */ IpChange $ipChange;

    private FeaturePanelView featurePanelView;

    public BottomFeatureComponent(IComponentContainer container, Bundle args, View view) {
        super(container, args);
        // The view passed to the constructor must be a FeaturePanelView; any other type fails this
        // cast with a ClassCastException.
        featurePanelView = (FeaturePanelView) view;
        featurePanelView.setOnGridItemClickListener(this);
    }

    @Override
    public View getContentView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getContentView.()Landroid/view/View;", new Object[]{this});
        }
        return featurePanelView;
    }

    @Override
    public void onItemClick(final FeatureItemVO featureItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemClick.(Lcom/briretec/consult/business/out/FeatureItemVO;)V", new Object[]{this, featureItem});
            return;
        }
        // A fresh Bundle receives a copy of mArgs, so adding conversationInfo and jumpFrom leaves
        // the component's own arguments unchanged.
        Bundle args = new Bundle();
        args.putAll(mArgs);
        args.putSerializable("conversationInfo", getConversationInfo());
        args.putString("jumpFrom", "BottomFeature");
        // The constant is on the left of equals, so an item whose type is null takes the else
        // branch and opens a page.
        if ("bridge".equals(featureItem.type)) {
            PagePluginManager.call(getContext(), featureItem.action, args, new PluginCallback() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onResult(PagePluginResult result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onResult.(Lcom/briretec/consult/plugin/PagePluginResult;)V", new Object[]{this, result});
                        return;
                    }
                    // The plugin result is only logged; nothing else reacts to it here.
                    AHLog.Logd("FeaturePanelView", "onResult:" + result.ret);
                }
            });
        } else {
            PageJumpUtil.jumpToActivity(getContext(), featureItem.action);
        }
    }

    public void updateFeatureItems(List<FeatureItemVO> featureItemVOList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateFeatureItems.(Ljava/util/List;)V", new Object[]{this, featureItemVOList});
            return;
        }
        // 如果隐藏了拨电话, 删除拨电话的按钮
        List<String> notShowFeatures = new ArrayList<>();
        // Nothing is filtered when the conversation info or its fulfil VO is null; only an
        // explicit showCallButton of 0 hides the item named "phoneCall".
        if (getConversationInfo() != null && getConversationInfo().getTidyFulfilVO() != null &&
                getConversationInfo().getTidyFulfilVO().showCallButton == 0) {
            notShowFeatures.add("phoneCall");
        }
        for (String notShowFeature : notShowFeatures) {
            // The loop walks backwards so that a removal never shifts an item that has not been
            // checked yet; for [phoneCall, chat, phoneCall] it checks index 2, then 1, then 0, and
            // two items are removed.
            for (int i = featureItemVOList.size() - 1; i >= 0; i--) {
                FeatureItemVO featureItemVO = featureItemVOList.get(i);
                if (notShowFeature.equals(featureItemVO.name)) {
                    // The removal changes the caller's list in place.
                    featureItemVOList.remove(featureItemVO);
                }
            }
        }
        featurePanelView.replaceAll(featureItemVOList);
    }
}

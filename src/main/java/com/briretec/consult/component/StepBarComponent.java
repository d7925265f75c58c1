/*
 * Supplies the step progress bar at the top of the consultation page and keeps it in sync with the
 * conversation's flow step table. The view is created lazily, is given a fixed id and gets a
 * full-width layout whose height DensityUtils.dip2px computes from 51. Each change to the
 * conversation pushes the current steps into it.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.consult.business.out.FlowStateTable;
import com.briretec.consult.view.ConsultStepView;
import com.briretec.manager.R;

import java.util.List;

public class StepBarComponent extends AHBaseComponent<ConsultStepView> {

    private ConsultStepView mStepView;

    public StepBarComponent(IComponentContainer componentContainer, Bundle bundle) {
        super(componentContainer, bundle);
    }

    @Override
    public void onConversationInfoChange() {
        // Skips when there is no conversation data; bindData also ignores a null table and leaves
        // the steps already set. bindData writes to mStepView, so getContentView must have created
        // it first.
        if(getConversationInfo() == null || getConversationInfo().originData == null) return;
        bindData(getConversationInfo().originData.flowStepTable);
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(),51));
    }

    @Override
    public ConsultStepView getContentView() {
        // Created once and reused, and it carries the chat_top_container id.
        if(mStepView == null) {
            mStepView = new ConsultStepView(getContext());
            mStepView.setId(R.id.chat_top_container);
        }
        return mStepView;
    }

    private void bindData(List<FlowStateTable> flowStepTable) {
        if(flowStepTable != null) {
            ((ConsultStepView)mStepView).setSteps(flowStepTable);
        }
    }
}

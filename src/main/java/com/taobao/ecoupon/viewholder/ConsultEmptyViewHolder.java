/*
 * A list holder for the empty state, bound to a Boolean. When true it clears the exception view,
 * shows the waiting container and wires the tactic button. When false it hides the waiting
 * container and removes the exception view's click listener.
 */
package com.taobao.ecoupon.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.client.base.view.JkExceptionView;
import com.briretec.client.uitils.DensityUtils;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.ecoupon.fragment.HomeConvListFragment;

public class ConsultEmptyViewHolder extends HomeConvListFragment.BaseHolder<Boolean> {
    private JkExceptionView exceptionView;
    private View tacticButton;
    private View waitContainer;

    public static class ClickHandler {
    }

    public ConsultEmptyViewHolder(View view) {
        super(view);
        this.waitContainer = view.findViewById(PortalResources.Id.consult_wait_container);
        this.tacticButton = view.findViewById(PortalResources.Id.tactic_bt);
        // The root view must be a ViewGroup, since the exception view is built over it in EMPTY
        // mode.
        this.exceptionView = new JkExceptionView((ViewGroup) view, JkExceptionView.ExceptionViewType.EMPTY);
        // Moves the empty-state content down by DensityUtils.dp2px applied to 80.
        this.exceptionView.getView().findViewById(PortalResources.Id.selvodor_error_content_layout).setPadding(0, DensityUtils.dp2px(view.getContext(), 80.0f), 0, 0);
    }

    @Override // com.taobao.ecoupon.fragment.HomeConvListFragment.BaseHolder
    public void bind(Boolean item, Context c) {
        // The item must not be null, because unboxing it with booleanValue would throw.
        if (item.booleanValue()) {
            this.exceptionView.clear();
            this.waitContainer.setVisibility(0);
            // A new listener is attached on every true bind.
            this.tacticButton.setOnClickListener(new EmptyConsultClickListener(this));
            return;
        }
        this.exceptionView.setClickListener((View.OnClickListener) null);
        // 8 is GONE, so the container takes no space.
        this.waitContainer.setVisibility(8);
    }
}

/*
 * Adapts a QuickConsultAreaView to the home list's holder contract by forwarding each bind to the
 * view itself.
 */
package com.taobao.ecoupon.viewholder;

import android.content.Context;

import com.taobao.ecoupon.business.out.QuickConsultAreaBean;
import com.taobao.ecoupon.fragment.HomeConvListFragment;
import com.taobao.ecoupon.view.QuickConsultAreaView;

public class QuickConsultCardViewHolder extends HomeConvListFragment.BaseHolder<QuickConsultAreaBean> {
    private QuickConsultAreaView consultArea;

    public QuickConsultCardViewHolder(QuickConsultAreaView itemView) {
        super(itemView);
        this.consultArea = itemView;
    }

    @Override
    public void bind(QuickConsultAreaBean data, Context context) {
        // The view takes the context first, the reverse of this method's argument order.
        consultArea.bind(context, data);
    }
}

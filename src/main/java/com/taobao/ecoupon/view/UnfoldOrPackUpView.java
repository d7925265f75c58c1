/*
 * A LinearLayout that inflates its own layout and shows a collapse or expand icon matching a
 * boolean unfold flag. The flag starts false, but init sets no icon, so the image comes from the
 * layout until setUnfold is first called.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

public class UnfoldOrPackUpView extends LinearLayout {
    public static transient IpChange $ipChange;


    private ImageView mImageView;
    private boolean unfold = false;
    private Context mContext;

    public UnfoldOrPackUpView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public boolean getUnfold() {
        if ($ipChange == null) {
            return unfold;
        }
        return ((Boolean) $ipChange.ipc$dispatch("getUnfold.()Z", new Object[]{this})).booleanValue();
    }

    public void setUnfold(boolean unfold) {
        if ($ipChange == null) {
            this.unfold = unfold;
            if(unfold){
                // Unfolded shows the collapse icon; folded shows the expand icon.
                mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_collapse_small_holo_light));
            }else{
                mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expand_small_holo_light));
            }
            return;
        }
        $ipChange.ipc$dispatch("setUnfold.(Z)V", new Object[]{this, new Boolean(unfold)});
    }

    private void init() {
        if ($ipChange == null) {
            // Attaches the inflated layout to this view, so findViewById searches within it.
            View top = inflate(getContext(), R.layout.selvodor_unfold_or_pack_up_view, this);
            mImageView = top.findViewById(R.id.unfold_or_packup);
            return;
        }
        $ipChange.ipc$dispatch("init.()V", new Object[]{this});
    }
}

/*
 * Handles a click by cancelling a running animator set and playing a single animator in a new set.
 * cancelNoti is cleared after the first handled click, so later clicks do nothing.
 */
package com.alibaba.aliweex.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class WXUIModel$2 implements View.OnClickListener {
    public static transient IpChange $ipChange;
    public WXUIModel uiModel;
    public ObjectAnimator animator;
    public AnimatorSet set;

    public void onClick(View v) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        if(uiModel.cancelNoti){
            set.cancel();
            // A new set is built because the old one was just cancelled.
            AnimatorSet gone_set = new AnimatorSet();
            gone_set.play(animator);
            gone_set.start();
            uiModel.cancelNoti  = false;
        }else{
            //代表原来已经取消
        }

    }
}

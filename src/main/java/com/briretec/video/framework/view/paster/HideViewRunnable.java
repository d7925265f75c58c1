/*
 * A Runnable that sets the given view GONE when run, for use as a delayed hide.
 */
package com.briretec.video.framework.view.paster;

import android.view.View;

/**
 * 延迟隐藏操作
 */
class HideViewRunnable implements Runnable{

    final ALHPasterAlohaTipView pasterView;
    final View view;

    HideViewRunnable(ALHPasterAlohaTipView pasterView, View view) {
        this.pasterView = pasterView;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}

/*
 * Runnable that stores on the ExpandableTextView the space between its content view and its
 * bottom, which is the view's height minus the content view's height.
 */
package com.taobao.selvodor.view.widget;

import com.briretec.community.ui.ExpandableTextView;

class ExpandHeightUpdater implements Runnable {
    ExpandHeightUpdater(ExpandableTextView expandableTextView) {
        this.view = expandableTextView;
    }
    final ExpandableTextView view;

    @Override
    public void run() {
        view.marginBetweenTextAndBottom = (view.getHeight() - view.contentView.getHeight());
    }

}

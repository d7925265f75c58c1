/*
 * Records heightDiff as the view's height minus its text content's height, e.g. 300 minus 240
 * gives 60; both heights read zero until layout.
 */
package com.taobao.ecoupon.view;

class ExpandableTextMeasureTask implements Runnable {
    final ExpandableTextView expandableTextView;

    ExpandableTextMeasureTask(ExpandableTextView expandableTextView) {
        this.expandableTextView = expandableTextView;
    }


    @Override
    public void run() {
        this.expandableTextView.heightDiff = this.expandableTextView.getHeight() - this.expandableTextView.textContent.getHeight();
    }
}

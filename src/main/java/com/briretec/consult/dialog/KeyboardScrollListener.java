/*
 * When the soft keyboard appears, scrolls the refuse dialog's scroll view toward its bottom, since
 * the target is its full height and smoothScrollTo clamps to the end; hiding is ignored.
 */
package com.briretec.consult.dialog;

import com.briretec.imuikit.utils.SoftKeyboardHelper;

class KeyboardScrollListener implements SoftKeyboardHelper.SoftKeyboardListener {
    final RefuseOrderDialog owner;

    KeyboardScrollListener(RefuseOrderDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onKeyboardShown(int keyboardSize) {
        this.owner.scrollView.smoothScrollTo(0, this.owner.scrollView.getHeight());
    }

    @Override
    public void onKeyboardHidden(int keyboardSize) {
    }
}

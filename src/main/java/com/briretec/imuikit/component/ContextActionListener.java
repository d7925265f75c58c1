/*
 * Keeps the soft keyboard and the feature panel apart: opening the panel hides the keyboard for
 * the input bar's view, and closing it shows the keyboard again.
 */
package com.briretec.imuikit.component;

import android.content.Context;

import com.briretec.imuikit.contract.PanelListener;
import com.briretec.imuikit.utils.KeyboardUtils;

class ContextActionListener implements PanelListener.PanelVisibilityListener {
    final InputComponent owner;
    final Context context;

    ContextActionListener(InputComponent owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onOpen() {
        KeyboardUtils.hideKeyboard(context, owner.contentPanel.getInputView());
    }

    @Override
    public void onClose() {
        KeyboardUtils.showKeyboard(context, owner.contentPanel.getInputView());
    }
}

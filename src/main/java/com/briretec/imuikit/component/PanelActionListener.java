/*
 * When the feature panel's transfer action completes, calls reset2 on the owner's input bar.
 */
package com.briretec.imuikit.component;

import com.briretec.imuikit.callback.CompletionListener;

class PanelActionListener implements CompletionListener {
    final InputComponent owner;

    PanelActionListener(InputComponent inputComponent) {
        this.owner = inputComponent;
    }

    @Override
    public void onComplete() {
        this.owner.contentPanel.reset2();
    }
}

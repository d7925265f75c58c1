/*
 * Passes feature panel results to the owner's input bar: a string pair goes to setPairValue, and a
 * single string becomes the input text unless the bar is null.
 */
package com.briretec.imuikit.component;

import android.util.Pair;

import com.briretec.imuikit.callback.ValueResultListener;

class PanelPairListener implements ValueResultListener {
    final InputComponent owner;

    PanelPairListener(InputComponent inputComponent) {
        this.owner = inputComponent;
    }

    @Override
    public void onResult(Pair<String, String> maps) {
        this.owner.contentPanel.setPairValue(maps);
    }

    @Override
    public void onResult(String title) {
        if (this.owner.contentPanel == null) {
            return;
        }
        this.owner.contentPanel.setText(title);
    }
}

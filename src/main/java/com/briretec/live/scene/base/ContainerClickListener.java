/*
 * Handles taps on the component container of a scene.
 */
package com.briretec.live.scene.base;

import android.view.View;

import com.taobao.diandian.util.LogFacade;

class ContainerClickListener implements View.OnClickListener {
    final BaseLiveScene scene;
    ContainerClickListener(BaseLiveScene scene){
        this.scene = scene;
    }

    @Override
    public void onClick(View v) {
        LogFacade.warn(scene.TAG, "componentContainer.onClick|isKeyboardActive:" + scene.keyboardActive + "|hideAllComponent:" + scene.componentsHidden);
        // While the keyboard is up, a tap only hides the chat input, so a second tap is needed to
        // toggle the living components.
        if (scene.keyboardActive) {
            scene.hideInput(scene.getChatInputComponent().getInputView());
        } else {
            scene.toggleLivingComponents();
        }
    }
}

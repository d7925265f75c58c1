/*
 * Host contract for components: it supplies the Context, accepts component registration and
 * exposes the keyboard page controller.
 */
package com.briretec.consult.component;

import android.content.Context;

import com.briretec.consult.helper.KeyboardPageController;

public interface IComponentContainer {
    Context getContext();
    void registerComponent(AHBaseComponent component);
    KeyboardPageController getKeyboardPageController();
}

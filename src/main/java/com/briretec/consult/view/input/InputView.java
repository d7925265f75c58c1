package com.briretec.consult.view.input;

import android.view.View;

/**
 * The consult chat's text input as the reply assistant reads it: the edit view and its text.
 */
public interface InputView {
    View getEditView();

    String getInputText();
}

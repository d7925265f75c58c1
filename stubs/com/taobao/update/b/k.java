// Stand-in for the update SDK's choice handed to the confirm dialog: its texts, its type and the
// two answers.
package com.taobao.update.b;

public interface k {
    String getType();

    String getTitleText();

    String getConfirmText();

    String getCancelText();

    void onConfirm();

    void onCancel();
}

/*
 * Click handler that clears the reply held by the given ConsultReplyView whenever its view is
 * tapped.
 */
package com.briretec.imuikit.view;

import android.view.View;

class ConsultReplyClickListener implements View.OnClickListener {

    final ConsultReplyView consultReplyView;

    ConsultReplyClickListener(ConsultReplyView view) {
        this.consultReplyView = view;
    }

    @Override
    public void onClick(View v) {
        consultReplyView.clearReply();
    }
}

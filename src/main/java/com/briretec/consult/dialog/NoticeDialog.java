/*
 * A notice dialog whose single button closes it via NoticeDismissListener; BaseDialog inflates its
 * layout from getLayoutId.
 */
package com.briretec.consult.dialog;

import android.content.Context;
import android.widget.TextView;

import com.briretec.client.resource.ClientResources;

public class NoticeDialog extends BaseDialog {

    private TextView noticeButton;

    public NoticeDialog(Context context, boolean cancelOutside) {
        super(context, cancelOutside);
        // Called after the super constructor has set the content view, so the button lookup
        // succeeds.
        initViews();
    }

    private void initViews() {
        noticeButton = (TextView) findViewById(ClientResources.Id.ah_consult_notice_button);
        noticeButton.setOnClickListener(new NoticeDismissListener(this));
    }

    @Override
    protected int getLayoutId() {
        return ClientResources.Layout.ah_consult_notice_dialog;
    }
}

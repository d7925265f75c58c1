/*
 * A two-button dialog, with cancel and confirm, whose layout id is given to the base dialog
 * through getLayoutId.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.alijk.dr.view.BaseDialog;

public class QuickConsultCloseDialog extends BaseDialog {

    private TextView cancelButton;
    private TextView confirmButton;

    public QuickConsultCloseDialog(Context context, boolean cancelable) {
        super(context, cancelable);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return PortalResources.Layout2.alih_close_quick_consult_dialog;
    }

    /**
     * Runs after the superclass constructor, so the buttons are looked up in whatever content that
     * constructor set.
     */
    private void initViews() {
        cancelButton = (TextView) findViewById(PortalResources.Id.cancel_button);
        confirmButton = (TextView) findViewById(PortalResources.Id.comfirm_button);
    }

    /**
     * Attaches both click handlers and then shows the dialog, so this one call both configures and
     * opens it.
     */
    public void setButtonListeners(View.OnClickListener cancelListener, View.OnClickListener confirmListener){
        cancelButton.setOnClickListener(cancelListener);
        confirmButton.setOnClickListener(confirmListener);
        super.show();
    }
}

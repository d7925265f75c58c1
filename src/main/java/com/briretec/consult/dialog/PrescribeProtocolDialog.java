/*
 * A protocol-consent dialog. After BaseDialog inflates the layout, the constructor looks up the
 * protocol text and the cancel and confirm buttons. showProtocol then wires the caller's three
 * listeners, sets the styled text and shows the dialog.
 */
package com.briretec.consult.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.resource.ClientResources;

public class PrescribeProtocolDialog extends BaseDialog {

    private TextView protocolText;

    private TextView cancelButton;

    private TextView confirmButton;

    public PrescribeProtocolDialog(Context context, boolean cancelOutside) {
        super(context, cancelOutside);
        initViews();
    }

    private void initViews() {
        protocolText = (TextView) findViewById(ClientResources.Id.dr_protocal_text);

        cancelButton = (TextView)findViewById(ClientResources.Id.cancel_button);

        confirmButton = (TextView)findViewById(ClientResources.Id.comfirm_button);
    }

    @Override
    protected int getLayoutId() {
        return ClientResources.Layout.ah_consult_open_cunsult_prescribe_protocal_dialog;
    }

    /**
     * The title argument becomes the protocol text, and a tap anywhere on that text runs
     * prescribeManualListener. Neither button dismisses the dialog unless its listener does.
     */
    public void showProtocol(SpannableString title, View.OnClickListener cancelListener, View.OnClickListener confirmListener, View.OnClickListener prescribeManualListener) {
        cancelButton.setOnClickListener(cancelListener);
        confirmButton.setOnClickListener(confirmListener);

        protocolText.setText(title);
        protocolText.setOnClickListener(prescribeManualListener);

        super.show();
    }
}

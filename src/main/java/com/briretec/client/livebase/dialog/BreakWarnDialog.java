/*
 * Warning dialog with a title, a description and one button that closes it. Callers fill the texts
 * after construction through setTitle and setDescription.
 */
package com.briretec.client.livebase.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.livebase.R;

public class BreakWarnDialog extends BaseDialog {

    public BreakWarnDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ah_live_dialog_room_break_warn;
    }

    @Override
    public void initViews(View contentView) {

        // initViews runs from the base constructor, so the layout is already inflated here.
        contentView.findViewById(R.id.ah_live_dialog_iknow).setOnClickListener(new DismissClickListener(this));

    }

    /**
     * contentView is set during construction, so this works at any time after the constructor
     * returns.
     */
    public void setTitle(String title){
        TextView titleView = (TextView) contentView.findViewById(R.id.ah_live_dialog_title);
        titleView.setText(title);
    }

    public void setDescription(String description){
        TextView desView = (TextView) contentView.findViewById(R.id.ah_live_dialog_des);
        desView.setText(description);
    }

    @Override
    public void onDialogDismissed() {

    }
}

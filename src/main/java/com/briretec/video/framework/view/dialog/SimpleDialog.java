/*
 * Builds a rounded white card in code with a close icon, a centred bold message, and a button row
 * that stays hidden until showButtons. The close icon dismisses the dialog through
 * DismissClickListener. The confirm and cancel buttons only notify the listener through onClick.
 * showButtons sets the compact flag that onCreate reads to size the window, so it must be called
 * before the first show. onStart clears the window background so the rounded corners show.
 */
package com.briretec.video.framework.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.PressFadeUtils;

public class SimpleDialog extends AlertDialog implements View.OnClickListener {

    private TextView messageView;
    private LinearLayout contentLayout;
    private TextView cancelButton;
    private TextView confirmButton;
    private RelativeLayout buttonsLayout;
    RelativeLayout rootContainer;
    private boolean compact;
    private SimpleDialogListener listener;
    private LinearLayout dialogLayout;
    private ImageView closeButton;
    private LinearLayout messageContainer;

    public SimpleDialog(final Context context) {
        super(context);

        initViews();
    }

    /**
     * rootContainer wraps the card, whose single vertical column holds the close icon, the message
     * container and the hidden button row.
     */
    private void initViews() {

        this.rootContainer = new RelativeLayout(getContext());
        LinearLayout layout;
        RelativeLayout layout1 = new RelativeLayout(getContext());
        layout1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogLayout = new LinearLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogLayout.setLayoutParams(layoutParams);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setBackgroundDrawable(DrawableUtils2.roundedShapeDrawable(DrawableUtils2.dipToPxInt(10.0F), Color.WHITE));

        layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dialogLayout.addView(layout, layoutParams1);
        this.contentLayout = layout;

        closeButton = new ImageView(getContext());
        layoutParams1 = new LinearLayout.LayoutParams(DrawableUtils2.dipToPxInt(24.0F), DrawableUtils2.dipToPxInt(24.0F));
        closeButton.setImageDrawable(DrawableUtils2.getDrawable2(AppResources.DrawableIds.dialog_close));
        layoutParams1.gravity = Gravity.RIGHT;
        layoutParams1.topMargin = DrawableUtils2.dipToPxInt(10.0F);
        layoutParams1.rightMargin = DrawableUtils2.dipToPxInt(10.0F);
        closeButton.setLayoutParams(layoutParams1);
        // The 24dp close icon sits at the top right of the column with 10dp insets.
        this.contentLayout.addView(closeButton);

        this.messageContainer = new LinearLayout(getContext());
        this.messageContainer.setOrientation(LinearLayout.VERTICAL);
        layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centres the message horizontally across the full-width container.
        this.messageContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(this.messageContainer, layoutParams1);

        messageView = new TextView(getContext());
        layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams1.leftMargin = DrawableUtils2.dipToPxInt(20.0F);
        layoutParams1.rightMargin = DrawableUtils2.dipToPxInt(20.0F);
        messageView.setGravity(Gravity.CENTER);
        messageView.setLayoutParams(layoutParams1);
        messageView.setTextColor(0xff333333);
        messageView.getPaint().setFakeBoldText(true);
        // Sizes here are in sp, so the text follows the user's font scale.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        this.messageContainer.addView(messageView);


        this.buttonsLayout = new RelativeLayout(getContext());
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(this.buttonsLayout, layoutParams);
        // Stays GONE until showButtons, so a dialog without buttons shows only the close icon and
        // the message.
        this.buttonsLayout.setVisibility(View.GONE);

        this.confirmButton = new TextView(getContext());
        confirmButton.setId(2);
        confirmButton.getPaint().setFakeBoldText(true);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        confirmButton.setText(DrawableUtils2.getString2(AppResources.StringRes.dialog_ok));
        confirmButton.setTextColor(0xFF00B386);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Padding rather than margins makes the 52dp side gap and the 30dp above and below part of
        // the button's touch area.
        confirmButton.setPadding(0, DrawableUtils2.dipToPxInt(30.0F), DrawableUtils2.dipToPxInt(52.0F), DrawableUtils2.dipToPxInt(30.0F));
        buttonsLayout.addView(confirmButton, layoutParams);
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);
        PressFadeUtils.applyPressFade(confirmButton);

        this.cancelButton = new TextView(getContext());
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        cancelButton.setTextColor(0xFF999999);
        cancelButton.setText(DrawableUtils2.getString2(AppResources.StringRes.dialog_cancel));

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // Mirrors the confirm button: aligned to the left edge, with its 52dp padding on the outer
        // side.
        cancelButton.setPadding(DrawableUtils2.dipToPxInt(52.0F), DrawableUtils2.dipToPxInt(30.0F), 0, DrawableUtils2.dipToPxInt(30.0F));
        buttonsLayout.addView(cancelButton, layoutParams);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(this);
        PressFadeUtils.applyPressFade(cancelButton);

        // Only the card is added, and it sizes to its content inside the window whose width
        // onCreate sets.
        rootContainer.addView(dialogLayout);

        // The close icon dismisses on its own, unlike the confirm and cancel buttons, which depend
        // on the listener.
        closeButton.setOnClickListener(new DismissClickListener(this));
    }

    public void setConfirmText(String text) {
        this.confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        this.cancelButton.setText(text);
    }

    public void setListener(SimpleDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on the first show: the width is the screen width minus twice 40dp, or minus twice 20dp
     * once showButtons has set compact. For example, a 1080px screen with dipToPxInt(40) giving
     * 120 yields 840px.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(rootContainer);

        if (!compact) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels - (DrawableUtils2.dipToPxInt(40.0F) << 1);
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels - (DrawableUtils2.dipToPxInt(20.0F) << 1);
            getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Clears the window's own background so only the rounded card is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setMessageText(String text) {
        this.messageView.setText(text);
    }

    /**
     * Setting compact has an effect only if this runs before the first show.
     */
    public void showButtons() {
        this.compact = true;
        this.buttonsLayout.setVisibility(View.VISIBLE);
        this.confirmButton.setVisibility(View.VISIBLE);
        this.cancelButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(final View v) {
        if (v == cancelButton) {
            if (listener != null) {
                listener.onCancel(SimpleDialog.this);
            }
        } else if (v == confirmButton) {
            if (listener != null) {
                listener.onConfirm(SimpleDialog.this);
            }
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setCloseVisibility(int visibility) {
        if (null != closeButton) {
            closeButton.setVisibility(visibility);
        }
    }

    public interface SimpleDialogListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}

/*
 * Builds a rounded white message card entirely in code when constructed. The card has two rows: a
 * content row with a loading view beside a heading and an optional subtitle, and a button row that
 * stays hidden until showButtons. Button clicks all go to onClick, which forwards them to the
 * listener. showButtons also sets the compact flag that onCreate reads to choose the window width,
 * so it must run before the dialog is first shown. onStart clears the window background so only
 * the rounded card is drawn.
 */
package com.briretec.video.framework.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.PressFadeUtils;
import com.briretec.video.framework.view.ALHLoadingView;

public class MessageDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Sits at the left of the content row; hideLoading hides it and re-places the text container,
     * and subclasses can reach it because it is protected.
     */
    protected ALHLoadingView loadingView;
    private LinearLayout rootLayout;
    private RelativeLayout contentLayout;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView neutralButton;
    private RelativeLayout buttonsLayout;
    /**
     * Set only by showButtons and read in onCreate to pick the narrower side inset, so it matters
     * only if it is set before the first show.
     */
    private boolean compact;
    private TextView headingView;
    private TextView subtitleView;
    /**
     * Receives button clicks; while it is null, the buttons do nothing and the dialog stays open.
     */
    private MessageDialogListener listener;
    private LinearLayout textContainer;

    public MessageDialog(final Context context) {
        super(context);

        initViews();
    }

    /**
     * Runs before onCreate, so setters called right after construction already have views to write
     * to. The card stacks two 92dp rows: the content row, and the button row, which stays GONE
     * until showButtons.
     */
    private void initViews() {
        this.rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // White background with 10dp rounded corners; onStart makes the window itself transparent
        // so these corners show.
        rootLayout.setBackgroundDrawable(DrawableUtils2.roundedShapeDrawable(DrawableUtils2.dipToPxInt(10.0F), Color.WHITE));

        RelativeLayout layout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DrawableUtils2.dipToPxInt(92.0F));
        this.rootLayout.addView(layout, layoutParams);
        this.contentLayout = layout;

        this.loadingView = new ALHLoadingView(getContext());
        // id 1 anchors the text container to the right of the loading view
        loadingView.setId(1);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(DrawableUtils2.dipToPxInt(32.0F), DrawableUtils2.dipToPxInt(32.0F));
        relativeParams.setMargins(DrawableUtils2.dipToPxInt(30.0F), DrawableUtils2.dipToPxInt(30.0F), DrawableUtils2.dipToPxInt(20.0F), DrawableUtils2.dipToPxInt(30.0F));
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout.addView(loadingView, relativeParams);

        this.textContainer = new LinearLayout(getContext());
        this.textContainer.setOrientation(LinearLayout.VERTICAL);
        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.rightMargin = DrawableUtils2.dipToPxInt(20.0F);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // RIGHT_OF id 1 places the heading and subtitle just right of the loading view, filling
        // the rest of the row minus a 20dp right margin.
        relativeParams.addRule(RelativeLayout.RIGHT_OF, 1);
        layout.addView(this.textContainer, relativeParams);

        headingView = new TextView(getContext());
        headingView.setTextColor(0xff333333);
        // dp values are converted to pixels and applied as raw pixels, so this text does not
        // follow the user's font scale.
        headingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt(20.0F));
        textContainer.addView(headingView);

        subtitleView = new TextView(getContext());
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Stays hidden until setSubtitleText gets non-empty text; the single line with a trailing
        // ellipsis keeps a long subtitle from growing the fixed 92dp row.
        subtitleView.setVisibility(View.GONE);
        subtitleView.setSingleLine();
        subtitleView.setTextColor(0xff999999);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt(12.0F));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DrawableUtils2.dipToPxInt(5.0F);
        textContainer.addView(subtitleView, lp);

        this.buttonsLayout = new RelativeLayout(getContext());
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DrawableUtils2.dipToPxInt(92.0F));
        rootLayout.addView(this.buttonsLayout, layoutParams);
        // The button row takes no height until showButtons makes it visible.
        this.buttonsLayout.setVisibility(View.GONE);

        this.neutralButton = new TextView(getContext());
        neutralButton.getPaint().setFakeBoldText(true);
        neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt(17.0F));
        neutralButton.setTextColor(0xFF00B386);
        neutralButton.setText(DrawableUtils2.getString2(AppResources.StringRes.dialog_cancel));

        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        relativeParams.setMargins(0, 0, DrawableUtils2.dipToPxInt(32.0F), 0);
        buttonsLayout.addView(neutralButton, relativeParams);
        neutralButton.setVisibility(View.GONE);
        // Its clicks reach onClick and are forwarded as onNeutral.
        neutralButton.setOnClickListener(this);
        PressFadeUtils.applyPressFade(neutralButton);


        this.confirmButton = new TextView(getContext());
        // id 2 anchors the cancel button to the left of the confirm button
        confirmButton.setId(2);
        confirmButton.getPaint().setFakeBoldText(true);
        confirmButton.setBackgroundDrawable(DrawableUtils2.roundedShapeDrawable(DrawableUtils2.dipToPxInt(6.0F), 0xFFFE386A));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt(17.0F));
        confirmButton.setText(DrawableUtils2.getString2(AppResources.StringRes.dialog_ok));
        confirmButton.setPadding(DrawableUtils2.dipToPxInt(18.0F), DrawableUtils2.dipToPxInt(9.0F), DrawableUtils2.dipToPxInt(18.0F), DrawableUtils2.dipToPxInt(9.0F));
        confirmButton.setTextColor(0xFFFFFFFF);

        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        relativeParams.setMargins(0, 0, DrawableUtils2.dipToPxInt(32.0F), 0);
        // Anchored to the right edge with a 32dp right margin, on a filled rounded background with
        // white text.
        buttonsLayout.addView(confirmButton, relativeParams);
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);
        PressFadeUtils.applyPressFade(confirmButton);


        this.cancelButton = new TextView(getContext());
        cancelButton.getPaint().setFakeBoldText(true);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt(17.0F));
        cancelButton.setTextColor(0xFF00B386);
        cancelButton.setText(DrawableUtils2.getString2(AppResources.StringRes.dialog_cancel));

        relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // LEFT_OF id 2 keeps cancel 20dp left of the confirm button, however wide the confirm text
        // is.
        relativeParams.addRule(RelativeLayout.LEFT_OF, 2);
        relativeParams.setMargins(0, 0, DrawableUtils2.dipToPxInt(20.0F), 0);
        buttonsLayout.addView(cancelButton, relativeParams);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(this);
        // All the buttons share this dialog as click listener; onClick tells them apart by
        // identity.
        PressFadeUtils.applyPressFade(cancelButton);

    }

    /**
     * Hides the loading view and replaces the text container's layout params: vertical centring is
     * dropped in favour of a 22dp top margin and a 22dp left margin. setSubtitleText also replaces
     * these params outright, so whichever runs last decides them; calling setSubtitleText after
     * this removes the 22dp left margin.
     */
    public void hideLoading() {
        this.loadingView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DrawableUtils2.dipToPxInt(22.0F);
        layoutParams.rightMargin = DrawableUtils2.dipToPxInt(20.0F);
        layoutParams.leftMargin = DrawableUtils2.dipToPxInt(22.0F);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
        this.textContainer.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the default OK label set in initViews; the button still shows only after
     * showButtons.
     */
    public void setConfirmText(String text) {
        this.confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        this.cancelButton.setText(text);
    }

    public void setListener(MessageDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on the first show, so compact must already be set by then. The width is the screen
     * width minus twice a side inset: on a 1080px screen where dipToPxInt(40) gives 120, the width
     * is 1080 - 240 = 840px; in compact mode, where dipToPxInt(20) gives 60, it is 1080 - 120 =
     * 960px.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(rootLayout);

        if (!compact) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // << 1 doubles the inset, one for each side.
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

        // Clears the window's own background so only the rounded card drawn by rootLayout is
        // visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setHeadingText(String text) {
        this.headingView.setText(text);
    }

    /**
     * Returns the live view so callers can restyle the heading beyond its text.
     */
    public TextView getHeadingView() {
        return headingView;
    }

    /**
     * Null or empty text hides the subtitle but leaves its old text in place. In both cases the
     * text container's params are then replaced, dropping vertical centring for a 22dp top margin.
     */
    public void setSubtitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.subtitleView.setVisibility(View.VISIBLE);
            this.subtitleView.setText(text);
        } else {
            this.subtitleView.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DrawableUtils2.dipToPxInt(22.0F);
        layoutParams.rightMargin = DrawableUtils2.dipToPxInt(20.0F);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
        this.textContainer.setLayoutParams(layoutParams);
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    /**
     * The dialog never dismisses itself here, so the listener must call dismiss on the dialog it
     * is given.
     */
    @Override
    public void onClick(final View v) {
        if (v == neutralButton) {
            if (listener != null) {
                listener.onNeutral(MessageDialog.this);
            }
        } else if (v == cancelButton) {
            if (listener != null) {
                listener.onCancel(MessageDialog.this);
            }
        } else if (v == confirmButton) {
            if (listener != null) {
                listener.onConfirm(MessageDialog.this);
            }
        }
    }

    /**
     * Reveals the button row with the confirm and cancel buttons. Setting compact switches
     * onCreate to the 20dp side inset, but only if this runs before the first show.
     */
    public void showButtons() {
        this.compact = true;
        this.buttonsLayout.setVisibility(View.VISIBLE);
        this.confirmButton.setVisibility(View.VISIBLE);
        this.cancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * Each callback gets the dialog so the handler can dismiss it.
     */
    public interface MessageDialogListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);

        void onNeutral(Dialog dialog);
    }
}

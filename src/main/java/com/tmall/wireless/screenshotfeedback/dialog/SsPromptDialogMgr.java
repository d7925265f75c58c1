/*
 * Builds a prompt dialog entirely in code: a title and message taken from the FeedbackOverallMgr
 * singleton, plus a confirm button and a cancel button. Callers chain make(), the optional
 * listener setters, then showDialog(context). The instance itself is the click listener for both
 * buttons. showDialog stores the context and dialog in fields that onClick later reads, so onClick
 * depends on showDialog having run first. Confirm takes a screenshot of the activity and opens
 * ScreenShotActivity. Both buttons then dismiss the dialog.
 */
package com.tmall.wireless.screenshotfeedback.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.wireless.screenshotfeedback.DoScreenShot;
import com.tmall.wireless.screenshotfeedback.FeedbackOverallMgr;
import com.tmall.wireless.screenshotfeedback.ScreenShotActivity;

/**
 * 弹出框
 */

public class SsPromptDialogMgr implements View.OnClickListener {

    public static final String TAG = SsPromptDialogMgr.class.getName();
    /**
     * Both fields are set by showDialog and read by onClick, so a second showDialog call replaces
     * them.
     */
    private Context mContext;
    private Dialog dialog;

    /**
     * May stay null; the dismiss wrapper and the show step both check for null before calling.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnShowListener mOnShowListener;

    /**
     * Returns a new, unconfigured manager on each call; nothing is cached.
     */
    public static SsPromptDialogMgr make() {
        return new SsPromptDialogMgr();
    }

    /**
     * Returns this for chaining. The dismiss wrapper reads this field when dismissal happens, so a
     * listener set even after showDialog is still called.
     */
    public SsPromptDialogMgr setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    /**
     * Read only at the end of showDialog, so it must be set before showDialog to take effect.
     */
    public SsPromptDialogMgr setOnShowListener(DialogInterface.OnShowListener listener) {
        mOnShowListener = listener;
        return this;
    }

    public void showDialog(final Context context) {
        // A null context returns without building anything, leaving mContext and dialog as they
        // were.
        if (context == null) {
            return;
        }
        mContext = context;
        dialog = new Dialog(context);
        // Android requires window features to be requested before content is set, so this must
        // precede setContentView below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = dialog.getWindow();

        LinearLayout.LayoutParams mLayoutParamsWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParamsWrap.bottomMargin = 5;
        mLayoutParamsWrap.topMargin = 5;
        mLayoutParamsWrap.gravity = Gravity.CENTER;
        // Both buttons get weight 1 inside the horizontal row, so they split its width equally.
        LinearLayout.LayoutParams mLayoutParamsWrapL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParamsWrapL.weight = 1;

        LinearLayout mainLayout = new LinearLayout(mContext);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(10, 10, 10, 10);

        TextView dialog_title_tv = new TextView(context);
        dialog_title_tv.setTextColor(Color.parseColor("#56abe4"));
        dialog_title_tv.setPadding(10, 10, 10, 10);
        dialog_title_tv.setTextSize(18);
        dialog_title_tv.setGravity(Gravity.CENTER);

        TextView dialog_content_tv = new TextView(context);
        dialog_content_tv.setPadding(10, 10, 10, 10);
        dialog_content_tv.setTextSize(14);

        TextView btn_confirm = new TextView(context);
        btn_confirm.setTextColor(Color.parseColor("#56abe4"));
        // The tags are what onClick compares against, so they must match the strings used there
        // exactly.
        btn_confirm.setTag("doFeedbackView");
        btn_confirm.setTextSize(15);
        TextView btn_cancel = new TextView(context);
        btn_cancel.setTextSize(15);
        btn_cancel.setTextColor(Color.parseColor("#56abe4"));
        btn_cancel.setTag("cancelView");

        dialog_title_tv.setText(FeedbackOverallMgr.getInstance().DIALOG_TITLE);
        dialog_content_tv.setText(FeedbackOverallMgr.getInstance().DIALOG_PROMPT);
        btn_confirm.setText("我要反馈");
        btn_confirm.setGravity(Gravity.CENTER);
        btn_cancel.setText("取消");
        btn_cancel.setGravity(Gravity.CENTER);

        dialog_content_tv.setTextColor(Color.parseColor("#B6000000"));

        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_cancel.setPadding(20, 0, 20, 10);
        btn_confirm.setPadding(20, 0, 20, 10);

        LinearLayout mh = new LinearLayout(mContext);
        mh.setOrientation(LinearLayout.HORIZONTAL);
        mh.addView(btn_confirm, mLayoutParamsWrapL);
        mh.addView(btn_cancel, mLayoutParamsWrapL);
        mh.setPadding(10, 10, 10, 10);

        mainLayout.addView(dialog_title_tv, mLayoutParamsWrap);
        mainLayout.addView(dialog_content_tv, mLayoutParamsWrap);
        mainLayout.addView(mh, mLayoutParamsWrap);

        int radius = 15;
        GradientDrawable bd = new GradientDrawable();
        bd.setColor(Color.WHITE);
        bd.setCornerRadius(radius);
        // The stroke is the same white as the fill, so no border shows; the 15-pixel radius only
        // rounds the corners.
        bd.setStroke(5, Color.WHITE);

        mWindow.setContentView(mainLayout);
        mWindow.setBackgroundDrawable(bd);
        // The wrapper defers the null check to dismissal time instead of installing the caller's
        // listener directly.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                if (SsPromptDialogMgr.this.mOnDismissListener != null) {
                    SsPromptDialogMgr.this.mOnDismissListener.onDismiss(dialog);
                }
            }
        });
        dialog.show();
        // Called by hand right after show() rather than registered through
        // Dialog.setOnShowListener.
        if (mOnShowListener != null) {
            mOnShowListener.onShow(dialog);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons use this listener, so the tag is always one of the two strings set
        // in showDialog.
        String itemTag = (String) v.getTag();
        if (itemTag != null) {
            if (itemTag.equals("doFeedbackView")) {//我要反馈
                // Assumes the context passed to showDialog is an Activity; any other Context
                // throws ClassCastException here.
                Activity activity = (Activity) mContext;
                // The screenshot is taken before ScreenShotActivity starts and before the dialog
                // is dismissed below.
                DoScreenShot.shoot(activity);
                Intent intent = new Intent(mContext,
                        ScreenShotActivity.class);
                mContext.startActivity(intent);
            }
        }
        // Runs for both buttons, which also fires the dismiss wrapper and the caller's dismiss
        // listener.
        dialog.dismiss();
    }
}

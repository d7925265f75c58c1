/*
 * Builds and shows a title-less prompt dialog entirely in code, with a heading, a tip message and
 * two text buttons, taking the heading and message from the ScreenshotFeedback singleton. Callers
 * chain create, the optional listener setters and then show(context). Pressing the feedback button
 * captures the current Activity through ScreenshotHelper and starts ScreenShotActivity, and after
 * handling a click the dialog is dismissed. Dismissal is routed through DismissForwarder, which
 * reads dismissListener when it fires.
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

import com.tmall.wireless.screenshotfeedback.ScreenShotActivity;
import com.tmall.wireless.screenshotfeedback.ScreenshotFeedback;
import com.tmall.wireless.screenshotfeedback.ScreenshotHelper;

/**
 * 反馈对话框。
 */
public class FeedbackDialog implements View.OnClickListener {
    public static final String TAG = "com.tmall.wireless.screenshotfeedback.a.j";

    /**
     * Set by show and used again in onClick, where it is cast to Activity when the feedback button
     * is pressed, so show must receive an Activity for that path to work.
     */
    private Context context;
    private Dialog dialog;

    /**
     * Package-visible so DismissForwarder can read it; because it is read at dismissal time,
     * setting it after show still takes effect.
     */
    DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;

    public static FeedbackDialog create() {
        return new FeedbackDialog();
    }

    public FeedbackDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public FeedbackDialog setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        showListener = onShowListener;
        return this;
    }

    public void show(Context context) {
        // A null context makes the whole call a no-op: no dialog is built and the show listener is
        // not called. Each non-null call creates a new Dialog and replaces the stored one.
        if (context == null) {
            return;
        }
        this.context = context;

        dialog = new Dialog(context);
        // The window feature has to be requested before content is set on the window, which
        // happens further down.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();

        // 居中标题
        LinearLayout.LayoutParams matchParentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins and paddings throughout are raw pixel counts, so their on-screen size varies
        // with density; text sizes use the TextView default unit of scaled pixels.
        matchParentParams.bottomMargin = 5;
        matchParentParams.topMargin = 5;
        matchParentParams.gravity = Gravity.CENTER;

        // 同行平分
        LinearLayout.LayoutParams weightMatchParentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both buttons get weight 1 in the horizontal row, so they split its width equally.
        weightMatchParentParams.weight = 1;

        LinearLayout mainLayout = new LinearLayout(this.context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(10, 10, 10, 10);

        // 提示文字
        TextView messageTitle = new TextView(context);
        messageTitle.setTextColor(Color.parseColor("#56abe4"));
        messageTitle.setPadding(10, 10, 10, 10);
        messageTitle.setTextSize(18);
        messageTitle.setGravity(Gravity.CENTER);

        TextView message = new TextView(context);
        message.setPadding(10, 10, 10, 10);
        message.setTextSize(14);

        TextView doFeedbackView = new TextView(context);
        doFeedbackView.setTextColor(Color.parseColor("#56abe4"));
        // onClick tells the two buttons apart only by these tags; changing a tag here requires
        // changing the comparison there.
        doFeedbackView.setTag("doFeedbackView");
        doFeedbackView.setTextSize(15);
        TextView cancelView = new TextView(context);
        cancelView.setTextSize(15);
        cancelView.setTextColor(Color.parseColor("#56abe4"));
        cancelView.setTag("cancelView");
        //设置提示文字
        messageTitle.setText(ScreenshotFeedback.getInstance().feedbackBrand);
        message.setText(ScreenshotFeedback.getInstance().tipText);
        //设置按钮显示文字
        doFeedbackView.setText("我要反馈");
        doFeedbackView.setGravity(Gravity.CENTER);
        cancelView.setText("取消");
        cancelView.setGravity(Gravity.CENTER);
        //设置文字颜色
        message.setTextColor(Color.parseColor("#B6000000"));
        doFeedbackView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        //设置按钮的 padding
        cancelView.setPadding(20, 0, 20, 10);
        doFeedbackView.setPadding(20, 0, 20, 10);

        LinearLayout buttonsLayout = new LinearLayout(this.context);
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLayout.addView(doFeedbackView, weightMatchParentParams);
        buttonsLayout.addView(cancelView, weightMatchParentParams);
        buttonsLayout.setPadding(10, 10, 10, 10);

        mainLayout.addView(messageTitle, matchParentParams);
        mainLayout.addView(message, matchParentParams);
        mainLayout.addView(buttonsLayout, matchParentParams);

        GradientDrawable gradientDrawable = new GradientDrawable();
        // The white fill and white stroke with 15-pixel rounded corners replace the window's
        // default background, giving the dialog rounded white edges.
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(15);
        gradientDrawable.setStroke(5, Color.WHITE);

        window.setContentView(mainLayout);
        window.setBackgroundDrawable(gradientDrawable);

        dialog.setOnDismissListener(new DismissForwarder(FeedbackDialog.this));
        dialog.show();

        // The show listener is invoked directly after dialog.show() rather than registered on the
        // Dialog, and it receives the Dialog itself.
        if (showListener != null) {
            showListener.onShow(dialog);
        }
    }

    @Override
    public void onClick(View view) {
        // show must have run first, since it sets both context and dialog; a view without a tag
        // simply falls through to the dismissal below.
        String view_tag = (String) view.getTag();

        if (view_tag != null) {
            if (view_tag.equals("doFeedbackView")) {
                //do feedback
                ScreenshotHelper.capture((Activity) context);
                Intent it = new Intent(context, ScreenShotActivity.class);
                context.startActivity(it);
            }
        }
        // Runs for both buttons, so the dialog closes either way and the DismissForwarder chain
        // fires.
        dialog.dismiss();
    }
}

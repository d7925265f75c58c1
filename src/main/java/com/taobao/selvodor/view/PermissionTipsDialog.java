/*
 * A modal dialog with a title, a body text and a single button, all taken from a fixed layout.
 * Neither the back key nor a tap outside can close it, so it stays up until the caller's code
 * dismisses it, usually from the button listener. Each setter ignores empty text, so the layout's
 * default strings remain.
 */
package com.taobao.selvodor.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.briretec.manager.R;

public class PermissionTipsDialog extends Dialog {

    private static final String TAG = "PrivacyPolicy";

    private TextView mTitle;
    private TextView mContent;
    private TextView mAgree;

    public PermissionTipsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.selvodor_permission_tips_dialog);
        setCanceledOnTouchOutside(false);
        // With this and setCanceledOnTouchOutside(false), the back key and outside taps are both
        // ignored, so only an explicit dismiss() closes the dialog.
        setCancelable(false);
        mTitle = (TextView) findViewById(R.id.selvodor_permission_tips_title);
        mContent = (TextView) findViewById(R.id.selvodor_permission_tips_content);
        mAgree = (TextView) findViewById(R.id.selvodor_permission_tips_agree);
    }

    /**
     * A null or empty label keeps the current button text, and a null listener keeps any earlier
     * one. The listener is not wrapped, so the dialog closes only if the listener calls dismiss().
     */
    public void setAgreeButton(CharSequence btnStr, View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(btnStr)) {
            mAgree.setText(btnStr);
        }
        if (onClickListener != null) {
            mAgree.setOnClickListener(onClickListener);
        }
    }

    /**
     * Overrides Dialog.setTitle because the window has no title bar (FEATURE_NO_TITLE), so the
     * text goes into the layout's own title view instead.
     */
    public void setTitle(CharSequence str) {
        if (!TextUtils.isEmpty(str)) {
            mTitle.setText(str);
        }
    }

    public void setContent(CharSequence str) {
        if (!TextUtils.isEmpty(str)) {
            mContent.setText(str);
        }
    }

}

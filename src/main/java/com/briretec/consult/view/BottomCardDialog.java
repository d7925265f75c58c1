/*
 * Abstract bottom dialog that wraps a card view supplied by a subclass in a shared container with
 * a title, close controls, an optional action button and a loading view. The constructor inflates
 * the container and sets both the close control and the background to dismiss the dialog. It then
 * adds getCardContentView into a ScrollView, calls the viewCreated hook, and passes the root to
 * initViewAutoHeight. All of this runs inside the base constructor, so subclass overrides run
 * before the subclass's own field initializers and constructor body. showLoading and hideLoading
 * swap visibility between the loading view and the dialog content.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.view.BottomDialog;

public abstract class BottomCardDialog extends BottomDialog {
    public static transient IpChange $ipChange;

    private TextView mButton;
    private TextView mTitleView;
    /**
     * Inner dialog body; it is hidden while loading, and a tap on it hides the soft keyboard
     * instead of dismissing the dialog.
     */
    private View mDialogContent;
    private View mLoading;
    private ScrollView mContentContainer;

    public BottomCardDialog(Context context) {
        super(context);
        initView(getContext());
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // Inflated without a parent, so the root's own XML layout attributes are not applied at
        // this point; the root is passed to initViewAutoHeight at the end.
        View containerView = LayoutInflater.from(context).inflate(R.layout.ah_default_dialog_container, null);
        mDialogContent = containerView.findViewById(R.id.ah_bottom_dialog_container);
        mContentContainer = (ScrollView) containerView.findViewById(R.id.ah_dialog_container);
        mTitleView = (TextView) containerView.findViewById(R.id.ah_bottom_dialog_title);
        mLoading = containerView.findViewById(R.id.ah_bottom_dialog_loading);
        mButton = (TextView) containerView.findViewById(R.id.ah_dialog_button);
        containerView.findViewById(R.id.ah_bottom_dialog_close).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                dismiss();
            }
        });
        containerView.findViewById(R.id.ah_bottom_dialog_bg).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                dismiss();
            }
        });
        mDialogContent.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                hideIMM();
            }
        });
        // Card views are added with getLayoutParams, which gives full width and wrap-content
        // height unless a subclass overrides it.
        mContentContainer.addView(getCardContentView(), getLayoutParams());
        // Runs after the card is in the ScrollView and before initViewAutoHeight; the base version
        // does nothing beyond the hook check.
        viewCreated();
        initViewAutoHeight(containerView);
    }

    public abstract View getCardContentView();

    /**
     * An empty or null name hides the button and removes its listener. Otherwise the text and
     * listener replace any earlier ones.
     */
    public void showButton(String name, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showButton.(Ljava/lang/String;Landroid/view/View$OnClickListener;)V", new Object[]{this, name, onClickListener});
            return;
        }
        if (TextUtils.isEmpty(name)) {
            mButton.setVisibility(View.GONE);
            mButton.setOnClickListener(null);
        } else {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(name);
            mButton.setOnClickListener(onClickListener);
        }
    }

    public void viewCreated() {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("viewCreated.()V", new Object[]{this});
            return;
        }
    }

    public void showLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showLoading.()V", new Object[]{this});
            return;
        }
        // findViewById may have returned null, so each view is checked before its visibility
        // changes.
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
        }
        if (mDialogContent != null) {
            mDialogContent.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideLoading.()V", new Object[]{this});
            return;
        }
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
        if (mDialogContent != null) {
            mDialogContent.setVisibility(View.VISIBLE);
        }
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (FrameLayout.LayoutParams) ipChange.ipc$dispatch("getLayoutParams.()Landroid/widget/FrameLayout$LayoutParams;", new Object[]{this});
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return params;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        // No null check is made here, so the inflated layout must contain the title view.
        mTitleView.setText(title);
    }

    public void hideIMM() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideIMM.()V", new Object[]{this});
            return;
        }
        // With no focused view there is no window token to pass, so nothing happens.
        // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

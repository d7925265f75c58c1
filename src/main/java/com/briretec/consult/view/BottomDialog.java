/*
 * Base class for dialogs built on a shared frame with a title, a close control, a loading view, an
 * optional button and a scroll container. The constructor inflates the frame and asks the subclass
 * for its body through createContentView, placed with createContentParams. It then calls
 * onContentAdded before installing the frame as the dialog view. Subclasses switch between the
 * loading view and the content with showLoading and showContent, and show or hide the button with
 * setButton.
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

import com.briretec.client.resource.R;
import com.taobao.alijk.view.BaseDialog;

public abstract class BottomDialog extends BaseDialog {

    private View bottomContainer;
    private ScrollView dialogContainer;
    private TextView titleView;
    private View loadingView;
    private TextView buttonView;

    public BottomDialog(Context context) {
        super(context);
        // initView runs inside this constructor, so a subclass's createContentView,
        // createContentParams and onContentAdded run before that subclass's own field initializers
        // and constructor body.
        initView(getContext());
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.ah_default_dialog_container, null);
        bottomContainer = contentView.findViewById(R.id.ah_bottom_dialog_container);
        dialogContainer = (ScrollView) contentView.findViewById(R.id.ah_dialog_container);
        titleView = (TextView) contentView.findViewById(R.id.ah_bottom_dialog_title);
        loadingView = contentView.findViewById(R.id.ah_bottom_dialog_loading);
        buttonView = (TextView) contentView.findViewById(R.id.ah_dialog_button);
        View closeView = contentView.findViewById(R.id.ah_bottom_dialog_close);
        closeView.setOnClickListener(new DismissClickListener(this));
        View backgroundView = contentView.findViewById(R.id.ah_bottom_dialog_bg);
        backgroundView.setOnClickListener(new ConditionalDismissClickListener(this));
        bottomContainer.setOnClickListener(new ActionClickListener(this));
        View dialogContent = createContentView();
        FrameLayout.LayoutParams params = createContentParams();
        // The body is placed inside a ScrollView, so tall content scrolls instead of stretching
        // the dialog.
        dialogContainer.addView(dialogContent, params);
        // This hook runs only after the body has been added to the container, so overrides can
        // find views inside it.
        onContentAdded();
        setDialogView(contentView);
    }

    protected void setButton(String text, View.OnClickListener listener) {
        // A null or empty text hides the button and also clears its listener, so a hidden button
        // cannot fire an old action.
        if (TextUtils.isEmpty(text)) {
            buttonView.setVisibility(View.GONE);
            buttonView.setOnClickListener(null);
        } else {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setText(text);
            buttonView.setOnClickListener(listener);
        }
    }

    protected TextView getButtonView() {
        return buttonView;
    }

    /**
     * Hides the whole bottom container, not only the body, while the loading view is shown.
     * showContent reverses both changes.
     */
    protected void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (bottomContainer != null) {
            bottomContainer.setVisibility(View.GONE);
        }
    }

    protected void showContent() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (bottomContainer != null) {
            bottomContainer.setVisibility(View.VISIBLE);
        }
    }

    protected FrameLayout.LayoutParams createContentParams() {
        // Default layout fills the container's width and takes only the height the body needs.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns true unless a subclass overrides it.
     */
    protected boolean isDismissOnTouchOutside() {
        return true;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    protected void onContentAdded() {

    }

    /**
     * Called once, from the constructor, and the returned view becomes the scroll container's
     * child.
     */
    public abstract View createContentView();

    public void hideKeyboard3() {
        // Works only while a view in the dialog has focus. With no focused view the keyboard is
        // left as it is.
        if (this.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
        }
    }
}

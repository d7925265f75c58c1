/*
 * Base for full-width dialog fragments anchored to the bottom of the screen. onCreateView inflates
 * the subclass layout and may wrap it in a height-capped container, then sets the minimum height
 * and background. onViewCreated passes the resulting view to initViews. onCreateDialog builds a
 * TouchDismissDialog whose outside touches and back releases are decided by
 * canDismissOnTouchOutside and canDismissOnBack. Subclasses change size and behaviour by
 * overriding the protected hooks, which return zero or false by default.
 */
package com.briretec.client.livebase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.briretec.client.livebase.R;
import com.briretec.client.view.AHMaxHeightContainer;

public abstract class LiveBaseDialogFragment extends DialogFragment implements DialogContent {

    /**
     * Set in onCreateView, so it is null until the view has been created.
     */
    public Context hostActivity;
    protected View contentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);

        final int maxHeight = getMaxHeight();
        final int minHeight = getMinHeight();
        // Any nonzero max height causes wrapping, and zero leaves the content as inflated.
        if (maxHeight != 0) {
            AHMaxHeightContainer layout = new AHMaxHeightContainer(inflater.getContext());
            layout.setMaxHeight(maxHeight);
            layout.addView(contentView);
            // From here on contentView is the wrapper. The minimum height and background below go
            // on the wrapper, and initViews receives the wrapper as well.
            contentView = layout;
        }

        if (minHeight > 0) {
            contentView.setMinimumHeight(minHeight);
        }

        if (getBackgroundRes() != 0) {
            contentView.setBackgroundResource(getBackgroundRes());
        }

        hostActivity = getActivity();

        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
    }

    @Override
    public int getTheme() {
        return R.style.AHDialogActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDialogDismissed();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Defaults to WRAP_CONTENT, and subclasses may return a pixel height instead.
        windowParams.height = getDialogHeight();
        windowParams.dimAmount = 0.0f; //将dialog的灰色蒙层去掉
        // The dim flag stays set, but with a zero amount nothing behind is darkened.
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog's theme comes from getTheme, so overriding getTheme restyles the dialog too.
        TouchDismissDialog dialog = new TouchDismissDialog(getContext(), getTheme());
        dialog.setOutsideTouchListener(new FragmentOutsideTouchListener(this));
        dialog.setOnKeyListener(new BackKeyListener(this));
        return dialog;
    }

    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getMinHeight() {
        return 0;
    }

    protected int getBackgroundRes() {
        return 0;
    }

    /**
     * With the default false, outside touches go on to the dialog's own handling.
     */
    protected boolean canDismissOnTouchOutside() {
        return false;
    }

    /**
     * With the default false, BackKeyListener leaves back releases to the dialog.
     */
    protected boolean canDismissOnBack() {
        return false;
    }
}

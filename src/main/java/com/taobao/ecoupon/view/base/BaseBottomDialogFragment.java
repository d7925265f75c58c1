/*
 * Subclasses supply the view through createContentView, which onCreateView calls with the
 * inflater's context. onStart then reshapes the dialog window: transparent background, bottom
 * gravity, full width, and a height that wraps the content.
 */
package com.taobao.ecoupon.view.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

/**
 * A dialog that rises from the bottom of the screen across its full width; subclasses give its
 * content.
 */
public abstract class BaseBottomDialogFragment extends DialogFragment {

    @NonNull
    protected abstract View createContentView(Context context);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The title feature has to be dropped before the dialog gets its content. The null check
        // covers a fragment that is used without a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return createContentView(inflater.getContext());
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, and the window layout set afterwards still applies to
        // it.
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}

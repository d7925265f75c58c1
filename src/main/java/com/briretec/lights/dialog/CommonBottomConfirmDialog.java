/*
 * Full-width confirmation sheet anchored to the bottom of the screen, shown through the static
 * showConfirm helpers. Callers must pass the text and listener before show, because the text is
 * copied into the notice view only in onViewCreated; calling setText later does not update an
 * already created view. Back presses and outside touches are disabled, so only the confirm and
 * cancel views, each with its own click listener, can act on it. Exceptions thrown while showing
 * are printed and swallowed.
 */
package com.briretec.lights.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.briretec.client.v.R;

public class CommonBottomConfirmDialog extends DialogFragment {

    public static CommonBottomConfirmDialog showConfirm(Context context,
                                                        String text,
                                                        ConfirmListener confirmListener) {
        // Only a FragmentActivity supplies the support FragmentManager. Any other context returns
        // null and nothing is shown.
        if (context instanceof FragmentActivity) {
            return showConfirm(((FragmentActivity) context).getSupportFragmentManager(),
                    text, confirmListener);
        } else {
            return null;
        }
    }

    public static CommonBottomConfirmDialog showConfirm(FragmentManager fragmentManager,
                                                        String text,
                                                        ConfirmListener confirmListener) {
        CommonBottomConfirmDialog dialog = new CommonBottomConfirmDialog();
        dialog.setListener(confirmListener);
        dialog.setText(text);
        // Because the show override swallows exceptions, a returned dialog may not actually be on
        // screen.
        dialog.show(fragmentManager, CommonBottomConfirmDialog.class.getSimpleName());
        return dialog;
    }

    /**
     * Package-private, so other classes in this package can read the listener directly.
     */
    ConfirmListener listener;

    private TextView noticeView;
    private TextView confirmView;
    private TextView cancelView;

    private String text;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = STYLE_NO_FRAME;
        // Frameless style combined with a theme that carries no background, so the inflated layout
        // supplies the whole look.
        setStyle(style, R.style.no_background_dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        if (null != dialog) {
            // Both outside touches and back presses are ignored; the dialog closes only through
            // its buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent. The window layout set in onResume then decides its
        // width and position.
        return inflater.inflate(R.layout.ah_lights_common_bottom_confirm_dialog, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noticeView = view.findViewById(R.id.tv_notice);
        confirmView = view.findViewById(R.id.tv_confirm);
        cancelView = view.findViewById(R.id.tv_cancel);
        // With null or empty text, the layout's own default notice text stays.
        if (!TextUtils.isEmpty(text)) {
            noticeView.setText(text);
        }
        confirmView.setOnClickListener(new ConfirmClickListener(this));
        cancelView.setOnClickListener(new CancelClickListener(this));
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (null != window) {
            // Window settings: full screen width, height wrapped to the content, pinned to the
            // bottom, with the screen behind dimmed to 40%.
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.4f;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // Failures while showing the dialog are logged and ignored
        try {
            super.show(fm, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Lets a caller subclass the listener without writing an onConfirm body. The default does
     * nothing.
     */
    public static abstract class ConfirmListenerAdapter implements ConfirmListener {

        @Override
        public void onConfirm() {
        }
    }

}

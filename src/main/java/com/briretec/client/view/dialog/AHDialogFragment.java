/*
 * Standard dialog whose content is one vertical layout that the builder fills before the fragment
 * is shown. newInstance stores a Config with 82 percent width and the outside-touch flag, and
 * ensureLayout creates the layout lazily so addContentView and createContentView share the same
 * instance. MessageDialogBuilder supplies either a custom view or the message text as the content.
 */
package com.briretec.client.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.briretec.client.ae.ResourceIds;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.view.layout.AHLinearLayout;

/**
 * 标准样式，带标题，内容、action button的Dialog
 *
 */
public class AHDialogFragment extends AHBaseDialogFragment  {

    /**
     * Created on first use by either addContentView or createContentView, and returned as the
     * dialog's content.
     */
    private AHLinearLayout contentLayout;

    /**
     * Package-private so only code in this package creates it; cancelable goes to setCancelable
     * and canceledOnTouchOutside goes into the Config read back in onCreate.
     */
    static AHDialogFragment newInstance(boolean cancelable, boolean canceledOnTouchOutside) {
        AHDialogFragment fragment = new AHDialogFragment();
        Bundle args = new Bundle();
        Config config = new Config().setOutCancelable(canceledOnTouchOutside).setWidthPercent(0.82f);
        args.putSerializable("AHBaseDialogFragment.config", config);
        fragment.setCancelable(cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses getContext here, but if the builder already added views the layout exists and was
        // built with the builder's context.
        ensureLayout(getContext());
        return contentLayout;
    }

    private void ensureLayout(Context context) {
        if (contentLayout == null) {
            contentLayout = new AHLinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            contentLayout.setBackgroundColor(0xffffffff);
            contentLayout.setRadius(DensityUtils.dp2px(context, 9));
        }
    }

    /**
     * Views stack in call order, so the order of calls in build sets the vertical order.
     */
    void addContentView(Context context, View view, ViewGroup.LayoutParams params) {
        ensureLayout(context);
        if (contentLayout != null) {
            this.contentLayout.addView(view, params);
        }
    }

    public static class MessageDialogBuilder extends AHDialogBuilder<MessageDialogBuilder> {

        protected CharSequence message;

        /**
         * When set, it replaces the message text entirely.
         */
        protected View customView;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         *
         * @param customView 替代默认消息内容的View
         * @return MessageDialogBuilder自身
         */
        public MessageDialogBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        @Nullable
        @Override
        protected View createContentView(@NonNull Context context,
                                         @NonNull AHDialogFragment fragment) {
            // A custom view wins over the message; with neither, null is returned and build adds
            // no content view.
            if (customView != null) {
                return customView;
            }
            if (message == null || message.length() == 0) {
                return null;
            }
            TextView messageView = new TextView(context);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            messageView.setTextColor(ContextCompat.getColor(context, ResourceIds.ColorIds.ahui_dialog_message_text_color));
            messageView.setGravity(Gravity.CENTER);
            messageView.setText(message);
            messageView.setPadding(
                    DensityUtils.dp2px(context, 25),
                    DensityUtils.dp2px(context, 24),
                    DensityUtils.dp2px(context, 25),
                    DensityUtils.dp2px(context, 28));
            messageView.setLineSpacing(DensityUtils.dp2px(context, 3), 1.0f);
            return messageView;
        }
    }

}

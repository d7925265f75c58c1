/*
 * Shows a full-width confirm sheet pinned to the bottom of the screen, with a title, a confirm
 * action and a cancel action. The constructor inflates the layout and looks up the three text
 * views before sizing the window, so a Builder can set text and the confirm listener on them at
 * once. Tapping cancel just dismisses the dialog.
 */
package com.briretec.community.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.briretec.community.ui.R;

/**
 * Dialog that appears in bottom with confirm and cancel views, for confirming an action
 */
public class BottomConfirmDialog extends AppCompatDialog {

    private TextView confirmView;
    private TextView cancelView;
    private TextView titleView;

    public static class Builder {
        /**
         * Created at once in the Builder constructor, so each setter writes straight to the
         * dialog's views, and build() hands back that same instance on every call.
         */
        BottomConfirmDialog dialog;

        public Builder(Context context) {
            dialog = new BottomConfirmDialog(context);
        }

        public Builder setTitle(final String title) {
            dialog.titleView.setText(title);
            return this;
        }

        public Builder setConfirmText(final String label) {
            dialog.confirmView.setText(label);
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            // The caller's listener is not attached directly; it is wrapped together with this
            // builder.
            dialog.confirmView.setOnClickListener(new DismissClickListener(this, listener));
            return this;
        }

        public BottomConfirmDialog build() {
            return dialog;
        }
    }

    public BottomConfirmDialog(Context context) {
        super(context, R.style.bottomAnimDialog);
        initViews();
        setupWindow();
    }

    private void initViews() {
        setContentView(R.layout.ah_dialog_bottom_confirm);
        confirmView = findViewById(R.id.tv_confirm);
        titleView = findViewById(R.id.tv_title);
        cancelView = findViewById(R.id.tv_cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(v -> onCancelClicked(v));
        }
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void setupWindow() {
        // When the dialog has no window, none of the bottom gravity, the full-width and
        // wrap-height size or the cancelable flag is applied.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
            setCancelable(true);
        }
    }
}

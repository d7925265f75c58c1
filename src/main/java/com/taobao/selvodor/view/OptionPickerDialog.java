/*
 * Builds a bottom dialog from a layout resource given by the caller and reports taps on its
 * optional buttons through a single CancelListener. Builder.create inflates the layout and
 * attaches a click handler to each of four known button ids that the layout contains. Each handler
 * passes the dialog and a flag: -1 for cancel, 0 for left, 1 for middle and 2 for right. The
 * dialog is not dismissed here, so the listener decides what a tap does.
 */
package com.taobao.selvodor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;

public class OptionPickerDialog extends com.taobao.ecoupon.view.BottomDialog {
    public OptionPickerDialog(Context context) {
        super(context);
    }

    /**
     * Receives the dialog and the flag of the tapped button, so one listener can handle all four
     * buttons.
     */
    public interface CancelListener {
        public void onClick(OptionPickerDialog dialog, int flag);
    }

    public static class Builder {
        private Context context;
        /**
         * Zero means no layout, and create then returns null instead of a dialog.
         */
        private int mResource = 0;
        private OptionPickerDialog mDialog;
        private CancelListener cancelListener;

        public Builder(Context context, int resource) {
            this.context = context;
            this.mResource = resource;
        }


        public void setCancelListener(CancelListener listener) {
            this.cancelListener = listener;
        }

        /**
         * setCancelListener should be called before any button can be tapped, since every handler
         * calls the listener directly.
         */
        @SuppressLint("Override")
        public OptionPickerDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mResource != 0) {
                View layout = inflater.inflate(mResource, null);
                mDialog = new OptionPickerDialog(context);
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.initView(layout);

                setListener();
                setData();

                // Each lookup returns null when the layout lacks that id, and then no handler is
                // attached for it.
                View button = layout.findViewById(R.id.cancel_button);
                if (button != null) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelListener.onClick(mDialog, -1);
                        }
                    });
                }

                button = layout.findViewById(R.id.left_button);
                if (button != null) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelListener.onClick(mDialog, 0);
                        }
                    });
                }

                button = layout.findViewById(R.id.middle_button);
                if (button != null) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelListener.onClick(mDialog, 1);
                        }
                    });
                }

                button = layout.findViewById(R.id.right_button);
                if (button != null) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelListener.onClick(mDialog, 2);
                        }
                    });
                }

                return mDialog;
            }
            return null;
        }

        private void setListener() {
        }

        private void setData() {
        }
    }
}

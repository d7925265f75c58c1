/*
 * A bottom dialog subclass that only passes its context to BottomDialog; Builder stores a context
 * and CancelListener declares no methods.
 */
package com.taobao.ecoupon.view;

import android.content.Context;

public class OptionPickerDialog extends BottomDialog {
    public OptionPickerDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

    }

    public interface CancelListener {

    }
}

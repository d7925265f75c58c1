/*
 * Builds Dialogs with the income_interpretation_dialog style, whose content is a wrap-content
 * LinearLayout holding a caller-supplied view. The static factory only wraps the builder
 * constructor. When a class's $ipChange is set, its method hands the call to ipc$dispatch instead.
 */
package com.taobao.selvodor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 自定义Alert 弹出框
 *
 */
public class CustomAlertBuilderFactory {
    public static transient IpChange $ipChange;
    public static CustomAlertBuilder createCustomAlertdBuilder(final Context context, final View view) {
        if (CustomAlertBuilderFactory.$ipChange != null) {
            return (CustomAlertBuilder) CustomAlertBuilderFactory.$ipChange.ipc$dispatch("createCustomAlertdBuilder.(Landroid/content/Context;Landroid/view/View;)Lcom/taobao/selvodor/view/CustomAlertBuilderFactory$CustomAlertBuilder;", new Object[]{context, view});
        } else {
            // Each call returns a new builder; nothing is cached.
            return new CustomAlertBuilder(context, view);
        }
    }

    public static class CustomAlertBuilder {
        public static transient IpChange $ipChange;
        private Context context;
        private View view;

        public CustomAlertBuilder(final Context context, final View view) {
            this.context = context;
            this.view = view;
        }

        public CustomDialog create() {
            if (CustomAlertBuilder.$ipChange != null) {
                return (CustomDialog) CustomAlertBuilder.$ipChange.ipc$dispatch("create.()Lcom/taobao/selvodor/view/CustomAlertBuilderFactory$CustomAlertBuilder$CustomDialog;", new Object[]{this});
            } else {
                // Every create() call makes a new dialog and layout around the same stored view.
                final CustomDialog d = new CustomDialog(context);
                final LinearLayout ll = new LinearLayout(context);
                d.setContentView(ll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // A null view yields an empty dialog. A view that already has a parent makes
                // addView throw IllegalStateException, so a builder's view fits only one dialog at
                // a time.
                if (view != null) {
                    ll.addView(view);
                }
                return d;
            }
        }

        public class CustomDialog extends Dialog {

            /**
             * Package-private, so code outside this package gets these dialogs only from create().
             */
            CustomDialog(final Context context) {
                super(context, R.style.income_interpretation_dialog);

            }

        }
    }
}

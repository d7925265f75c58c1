/*
 * Builds AlertDialogs with a fixed look. createStylizedBuilder returns a builder themed with
 * R.style.AH_AlertDialog, and its create attaches a show listener. That listener restyles the
 * framework's title, divider, content panel, message and button views the first time the dialog is
 * shown. Those views are looked up by their android:id names at show time, so any that the current
 * layout lacks are skipped. dp2px converts density-independent sizes into the pixel minimums used
 * there. createStylizedBuilder, dp2px, create and onShow each first check the static $ipChange
 * hook and, when it is set, pass the call and its arguments to ipc$dispatch instead of running
 * their own body.
 */
package com.briretec.client.factory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class HoloAlertBuilderFactory {
    /**
     * Hook checked on entry by the methods below; a non-null value takes over the call.
     */
    public static transient IpChange $ipChange;

    public static StylizedAlertBuilder createStylizedBuilder(Context context) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (StylizedAlertBuilder) ipChange.ipc$dispatch("createStylizedBuilder.(Landroid/content/Context;)Lcom/briretec/client/factory/HoloAlertBuilderFactory$StylizedAlertBuilder;", new Object[]{context}) : new StylizedAlertBuilder(context);
    }

    public static int dp2px(Context context, int dp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("dp2px.(Landroid/content/Context;I)I", new Object[]{context, new Integer(dp)})).intValue();
        }
        // The "window" service is the WindowManager, whose default display supplies the screen
        // density.
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Adding 0.5 before the int cast rounds positive results to nearest: 45 dp at density 1.5
        // is 67.5 + 0.5 = 68 px, and at density 2.0 it is 90.5, truncated to 90.
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    /**
     * AlertDialog.Builder whose dialogs get a one-time restyle when first shown.
     */
    public static class StylizedAlertBuilder extends AlertDialog.Builder {
        public static transient IpChange $ipChange;
        private DialogInterface.OnShowListener mOnShowListener;

        public StylizedAlertBuilder(Context context) {
            super(context, R.style.AH_AlertDialog);
        }

        public AlertDialog create() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (AlertDialog) ipChange.ipc$dispatch("create.()Landroid/app/AlertDialog;", new Object[]{this});
            }
            AlertDialog create = super.create();
            // The wrapper gets the dialog it will restyle and the builder's current
            // mOnShowListener.
            create.setOnShowListener(new StylizedOnShowListener(create, this.mOnShowListener));
            // Clears the field once its value has been handed to the wrapper, so a later create on
            // this builder starts without it.
            this.mOnShowListener = null;
            return create;
        }

        /**
         * Lets ipc$dispatch reach AlertDialog.Builder.create on a given builder: the name's hash
         * picks the target, the one known hash calls super$create, and any other name throws
         * InstantReloadException.
         */
        public static Object ipc$super(StylizedAlertBuilder builder, String name, Object... args) {
            try {
                switch (name.hashCode()) {
                    case 58656862:
                        return builder.super$create();
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                name, Integer.valueOf(name.hashCode()),
                                "com/briretec/client/factory/HoloAlertBuilderFactory$StylizedAlertBuilder"));
                }
            } catch (Throwable undeclared) {
                // Any failure, checked or not, leaves this method unchecked through rethrow$,
                // including the InstantReloadException thrown above.
                throw rethrow$(undeclared);
            }
        }

        // Rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Inner class, so each instance is bound to the builder that made it and reads that
         * builder's mOnShowListener and context.
         */
        public class StylizedOnShowListener implements DialogInterface.OnShowListener {
            public static transient IpChange $ipChange;
            public AlertDialog d;
            public DialogInterface.OnShowListener onShowListener;
            /**
             * Set only after all styling finishes, so later shows of the same dialog skip it; if
             * an exception cuts styling short it stays false and the next show tries again.
             */
            public boolean stylized = false;

            public StylizedOnShowListener(AlertDialog alertDialog, DialogInterface.OnShowListener listener) {
                this.d = alertDialog;
                this.onShowListener = listener;
            }

            public void onShow(DialogInterface dialogInterface) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onShow.(Landroid/content/DialogInterface;)V", new Object[]{this, dialogInterface});
                    return;
                }
                // The catch below ignores every Exception, so a failed styling step never stops
                // the dialog from showing.
                try {
                    // The builder's listener runs before any styling is applied.
                    if (StylizedAlertBuilder.this.mOnShowListener != null) {
                        StylizedAlertBuilder.this.mOnShowListener.onShow(dialogInterface);
                    }
                    if (!this.stylized) {
                        // Framework views are found by their android:id names at runtime; any of
                        // them may be absent, hence a null check before each block.
                        int identifier = this.d.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
                        TextView title = (TextView) this.d.findViewById(identifier);
                        if (title != null) {
                            // Gravity 17 is Gravity.CENTER, and text-size unit 1 is
                            // TypedValue.COMPLEX_UNIT_DIP, so sizes are in dp.
                            title.setGravity(17);
                            title.setTextSize(1, 18.0f);
                            title.setTextColor(StylizedAlertBuilder.this.getContext().getResources().getColor(R.color.ahui_color_green_23C2AA));
                            ((View) title.getParent()).setMinimumHeight(HoloAlertBuilderFactory.dp2px(this.d.getContext(), 45));
                        }
                        View titleDivider = this.d.findViewById(this.d.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
                        if (titleDivider != null) {
                            // Fixed ARGB color and a 2 px height for the divider line under the
                            // title.
                            titleDivider.setBackgroundColor(-14433622);
                            titleDivider.getLayoutParams().height = 2;
                        }
                        View contentPanel = this.d.findViewById(this.d.getContext().getResources().getIdentifier("android:id/contentPanel", null, null));
                        if (contentPanel != null) {
                            // The content panel's parent gets a minimum width of four fifths of
                            // the screen: on a 1080 px wide display, (1080 << 2) / 5 = 4320 / 5 =
                            // 864 px.
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            ((WindowManager) this.d.getContext().getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
                            ((View) contentPanel.getParent()).setMinimumWidth((displayMetrics.widthPixels << 2) / 5);
                        }
                        TextView message = (TextView) this.d.findViewById(this.d.getContext().getResources().getIdentifier("android:id/message", null, null));
                        if (message != null) {
                            message.setTextSize(1, 16.0f);
                            message.setTextColor(-10066330);
                            message.setGravity(17);
                            message.setMinimumHeight(HoloAlertBuilderFactory.dp2px(this.d.getContext(), 88));
                        }
                        ViewGroup buttonPanel = (ViewGroup) this.d.findViewById(this.d.getContext().getResources().getIdentifier("android:id/buttonPanel", null, null));
                        if (buttonPanel != null) {
                            // The panel's first child is cast to ViewGroup and each of its
                            // children to Button; a layout that breaks either cast throws
                            // ClassCastException, which the catch swallows, leaving stylized
                            // false.
                            int buttonHeight = HoloAlertBuilderFactory.dp2px(this.d.getContext(), 46);
                            ViewGroup buttons = (ViewGroup) buttonPanel.getChildAt(0);
                            for (int i = 0; i < buttons.getChildCount(); i++) {
                                Button button = (Button) buttons.getChildAt(i);
                                button.setMinimumHeight(buttonHeight);
                                button.setTextColor(this.d.getContext().getResources().getColor(R.color.ahui_color_green_23C2AA));
                                button.setTextSize(1, 18.0f);
                            }
                        }
                        this.stylized = true;
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * Gives ipc$super a path to the superclass create that bypasses the override above.
         */
        private AlertDialog super$create() {
            return super.create();
        }
    }
}

/*
 * Provides a dp-to-pixel helper and an AlertDialog builder that applies a fixed look the first
 * time each dialog is shown. The builder's create() attaches a ThemedShowListener, which looks up
 * framework views by their android:id names. It restyles the title, divider, content panel,
 * message and buttons, and skips any of these views that is not found. Callers get a builder from
 * createBuilder and use it like a normal AlertDialog.Builder.
 */
package com.taobao.selvodor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.taobao.selvodor.common.CommonResources.ColorIds;
import com.taobao.selvodor.common.CommonResources.StyleIds;

public class DialogUtils {
    /**
     * Scales by the display density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. At density 2.75, 45 dp gives 123.75 + 0.5 = 124.25, so 124.
     */
    public static int dpToPx(Context context, int dp) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        int px = (int) (dp * metrics.density + 0.5f);
        return px;
    }

    public static class ThemedAlertBuilder extends AlertDialog.Builder {
        private DialogInterface.OnShowListener showListener;

        public ThemedAlertBuilder(Context context) {
            super(context, StyleIds.ddt_alert_dialog);
        }

        @Override
        public AlertDialog create() {
            // Stores the builder's current listener in the wrapper as originalListener, then
            // clears the builder field before returning the dialog.
            final AlertDialog dialog = super.create();
            dialog.setOnShowListener(new ThemedShowListener(dialog, this.showListener));
            this.showListener = null;
            return dialog;
        }

        class ThemedShowListener implements DialogInterface.OnShowListener {
            AlertDialog dialog;
            DialogInterface.OnShowListener originalListener;
            /**
             * Set only after every styling step has run, so later shows of the same dialog skip
             * restyling. If a step throws, it stays false and the whole pass runs again on the
             * next show.
             */
            boolean styled = false;

            ThemedShowListener(AlertDialog dialog, DialogInterface.OnShowListener originalListener) {
                this.dialog = dialog;
                this.originalListener = originalListener;
            }

            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Every exception is swallowed, so styling errors do not propagate out of onShow.
                try {
                    if (ThemedAlertBuilder.this.showListener != null) {
                        ThemedAlertBuilder.this.showListener.onShow(dialogInterface);
                    }
                    
                    if (!styled) {
                        // getIdentifier resolves framework ids by name at run time; any view not
                        // found is skipped by the null checks that follow.
                        int res = dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
                        TextView titleView = (TextView) dialog.findViewById(res);
                        if (titleView != null) {
                            titleView.setGravity(Gravity.CENTER);
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                            titleView.setTextColor(ThemedAlertBuilder.this.getContext().getResources().getColor(ColorIds.jk_green));
                            View titleContainer = (View) titleView.getParent();
                            int minHeight = dpToPx(dialog.getContext(), 45);
                            titleContainer.setMinimumHeight(minHeight);
                        }
                        
                        res = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                        View titleDivider = dialog.findViewById(res);
                        if (titleDivider != null) {
                            // The divider height of 2 is in raw pixels, unlike the dp-based sizes
                            // set elsewhere here.
                            titleDivider.setBackgroundColor(0xFF23C2AA);
                            titleDivider.getLayoutParams().height = 2;
                        }
                        
                        res = dialog.getContext().getResources().getIdentifier("android:id/contentPanel", null, null);
                        View contentPanel = dialog.findViewById(res);
                        if (contentPanel != null) {
                        	// The content panel's parent gets a minimum width of four fifths of
                        	// the screen: a 1080-pixel-wide display gives (1080 << 2) / 5 = 4320 /
                        	// 5 = 864.
                        	View buttonPanelLayout = (View) contentPanel.getParent();
                            DisplayMetrics metrics = new  DisplayMetrics();
                            WindowManager manager = (WindowManager)dialog.getContext().getSystemService(Context.WINDOW_SERVICE);
                            manager.getDefaultDisplay().getMetrics(metrics);
                            int minWidth = (metrics.widthPixels << 2) / 5;
                            buttonPanelLayout.setMinimumWidth(minWidth);
                        }
                        
                        res = dialog.getContext().getResources().getIdentifier("android:id/message", null, null);
                        TextView contentText = (TextView) dialog.findViewById(res);
                        if (contentText != null) {
                            contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                            contentText.setTextColor(0xFF666666);
                            contentText.setGravity(Gravity.CENTER);
                            int minHeight = dpToPx(dialog.getContext(), 88);
                            contentText.setMinimumHeight(minHeight);
                        }
                        
                        res = dialog.getContext().getResources().getIdentifier("android:id/buttonPanel", null, null);
                        ViewGroup buttonPanel = (ViewGroup) dialog.findViewById(res);
                        if (buttonPanel != null) {
                            int height = dpToPx(dialog.getContext(), 46);
                                // Expects the panel's first child to be a ViewGroup whose children
                                // are all Buttons. Any other layout throws an exception that the
                                // outer catch absorbs, which leaves styled false.
                                ViewGroup buttonLayout = (ViewGroup) buttonPanel.getChildAt(0);
                                for (int i = 0; i < buttonLayout.getChildCount(); i++) {
                                    Button button = (Button) buttonLayout.getChildAt(i);
                                    button.setMinimumHeight(height);
                                    button.setTextColor(dialog.getContext().getResources().getColor(ColorIds.jk_tc_green));
                                    button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                                }
                        }
                        
                        styled = true;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns a new ThemedAlertBuilder for the given context; each call creates a separate
     * builder.
     */
    public static ThemedAlertBuilder createBuilder(Context context) {
        return new ThemedAlertBuilder(context);
    }
}

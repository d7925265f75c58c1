/*
 * Builds AlertDialogs with a shared theme and, when a dialog is shown, restyles the platform's
 * stock dialog views, found by their android resource ids: title, title divider, content width,
 * message and button row. create attaches a show listener that performs this styling, and a flag
 * stops it from running again once it has succeeded. Any exception is swallowed, so a styling
 * failure never stops the dialog from showing. dpToPx converts density-independent pixels using
 * the default display's metrics.
 */
package com.briretec.client.dialog;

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

import com.briretec.client.resources.ResourceIds;

/**
 * 统一样式的AlertDialog工具
 */
public class DialogHelper {
    /**
     * 创建统一样式的AlertDialog.Builder
     */
    public static StyledAlertDialogBuilder createBuilder(Context context) {
        return new StyledAlertDialogBuilder(context);
    }

    public static int dpToPx(Context context, int dp) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Rounds to nearest by adding 0.5 before truncating; e.g. 45dp at density 2.75 gives
        // 123.75 + 0.5 = 124.25, which becomes 124px.
        return (int) ((dp * displayMetrics.density) + 0.5F);
    }


    public static class StyledAlertDialogBuilder extends AlertDialog.Builder {
        /**
         * Reset to null after each create, so a value held here is not carried over to a later
         * dialog from the same builder.
         */
        private DialogInterface.OnShowListener userShowListener;

        public StyledAlertDialogBuilder(Context context) {
            super(context, ResourceIds.StyleIds.AH_AlertDialog);
        }

        @Override
        public AlertDialog create() {
            AlertDialog dialog = super.create();
            // Takes the dialog's single show-listener slot, so the styling runs whenever the
            // dialog is shown.
            dialog.setOnShowListener(new DialogShowListener(dialog, userShowListener));
            userShowListener = null;
            return dialog;
        }

        class DialogShowListener implements DialogInterface.OnShowListener {
            /**
             * Set only after a full styling pass, so later shows of the same dialog skip the view
             * changes.
             */
            boolean alreadyStyled = false;
            DialogInterface.OnShowListener originalListener;
            AlertDialog dialog;

            DialogShowListener(AlertDialog dialog, DialogInterface.OnShowListener originalListener) {
                this.dialog = dialog;
                this.originalListener = originalListener;
            }

            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    if (userShowListener != null) {
                        userShowListener.onShow(dialog);
                    }
                    if (alreadyStyled) {
                        return;
                    }

                    TextView title;
                    View titleDivider;
                    TextView message;
                    Button button;
                    View contentPanel;

                    // Stock parts are looked up through getIdentifier with the full
                    // "android:id/..." name; if the id does not resolve or the view is not in the
                    // layout, findViewById gives null and that part is left unstyled.
                    int resid = this.dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
                    title = (TextView) this.dialog.findViewById(resid);
                    // The title is centered, and its parent gets a 45dp minimum height, so the
                    // title sits in a taller bar.
                    if (title != null) {
                        title.setGravity(Gravity.CENTER);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        title.setTextColor(getContext().getResources().getColor(ResourceIds.ColorIds.ah_color_base_primary));
                        ((View) title.getParent()).setMinimumHeight(dpToPx(this.dialog.getContext(), 45));
                    }

                    // set title below divider line
                    resid = this.dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                    titleDivider = this.dialog.findViewById(resid);
                    if (titleDivider != null) {
                        titleDivider.setBackgroundColor(0xff23c2aa);
                        // The height is 2 raw pixels, not dp.
                        titleDivider.getLayoutParams().height = 2;
                    }

                    resid = this.dialog.getContext().getResources().getIdentifier("android:id/contentPanel", null, null);
                    contentPanel = this.dialog.findViewById(resid);
                    // The content panel's parent is widened to at least four fifths of the screen
                    // width; e.g. a 1080px screen gives 1080 * 4 / 5 = 864px.
                    if (contentPanel != null) {
                        DisplayMetrics dm = new DisplayMetrics();
                        Display display = ((WindowManager) this.dialog.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                        display.getMetrics(dm);
                        ((View) contentPanel.getParent()).setMinimumWidth(dm.widthPixels * 4 / 5);
                    }

                    resid = this.dialog.getContext().getResources().getIdentifier("android:id/message", null, null);
                    message = (TextView) this.dialog.findViewById(resid);
                    if (message != null) {
                        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        message.setTextColor(0xff666666);
                        message.setGravity(Gravity.CENTER);
                        message.setMinimumHeight(dpToPx(this.dialog.getContext(), 88));
                    }

                    resid = this.dialog.getContext().getResources().getIdentifier("android:id/buttonPanel", null, null);
                    ViewGroup buttonView = (ViewGroup) this.dialog.findViewById(resid);
                    if (buttonView != null) {
                        // The 46dp minimum is converted once and then applied to every button.
                        int minimumHeight = dpToPx(this.dialog.getContext(), 46);
                        // Treats the button panel's first child as the container and casts each of
                        // its children to Button.
                        ViewGroup container = (ViewGroup) buttonView.getChildAt(0);
                        for (int i = 0; i < container.getChildCount(); i++) {
                            button = (Button) container.getChildAt(i);
                            button.setMinimumHeight(minimumHeight);
                            button.setTextColor(this.dialog.getContext().getResources().getColor(ResourceIds.ColorIds.ah_color_base_primary));
                            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        }
                    }
                    // Reached only when no step threw; after an exception the flag stays false,
                    // and the whole pass runs again on the next show.
                    alreadyStyled = true;
                } catch (Exception e) {

                }
            }
        }
    }
}

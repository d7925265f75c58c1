/*
 * Collects a title, cancel flags and action buttons, then assembles them into a new
 * AHDialogFragment. build asks createTitleView, the subclass's createContentView and
 * createActionsView for views, gives each a default id if it has none, and stacks them in the
 * fragment's content layout as title, content, a divider and the action row. The type parameter
 * lets every setter return the subclass type for chaining. Each build or show call makes a new
 * fragment and new action buttons.
 */
package com.briretec.client.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.briretec.client.ae.ResourceIds;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.view.layout.AHLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * AHUI Dialog构造类
 *
 */

public abstract class AHDialogBuilder<T extends AHDialogBuilder> {

    private Context context;

    /**
     * Holds the fragment from the latest build and is replaced on each call.
     */
    private AHDialogFragment dialog;

    /**
     * Goes to the fragment's setCancelable.
     */
    private boolean cancelable = true;

    /**
     * Becomes the Config's outCancelable, which the base fragment applies through
     * setCanceledOnTouchOutside.
     */
    private boolean canceledOnTouchOutside = true;

    protected CharSequence title;

    protected List<DialogAction> actions = new ArrayList<>();

    public AHDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Null or empty titles are ignored, so an earlier title stays.
     */
    public T setTitle(CharSequence title) {
        if (title != null && title.length() > 0) {
            this.title = title;
        }
        // Unchecked cast that holds only when the subclass names itself as T, as
        // MessageDialogBuilder does.
        return (T) this;
    }

    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return (T) this;
    }

    public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return (T) this;
    }

    /**
     * Actions keep insertion order, and the position here is the index later passed to the click
     * listener; style 0 and 2 pick the positive and negative text colours.
     */
    public T addAction(CharSequence title, int style, DialogAction.OnActionClickListener listener) {
        DialogAction action = new DialogAction(title);
        action.setStyle(style);
        action.setListener(listener);
        this.actions.add(action);
        return (T) this;
    }

    /**
     * Builds a new fragment every time, so calling show twice adds two separate dialogs.
     */
    public AHDialogFragment show(FragmentManager fragmentManager) {
        AHDialogFragment dialog = build();
        dialog.show(fragmentManager);
        return dialog;
    }

    @SuppressLint("InflateParams")
    public AHDialogFragment build() {
        this.dialog = AHDialogFragment.newInstance(this.cancelable, this.canceledOnTouchOutside);
        Context context = this.context;
        View titleView = createTitleView(context, dialog);
        View contentView = createContentView(context, dialog);
        View actionsView = createActionsView(context, dialog);
        // Fallback ids apply only to views still without an id, so a custom content view keeps its
        // own.
        setViewIdIfAbsent(titleView, ResourceIds.ViewIds.ahui_dialog_title_id);
        setViewIdIfAbsent(contentView, ResourceIds.ViewIds.ahui_dialog_content_id);
        setViewIdIfAbsent(actionsView, ResourceIds.ViewIds.ahui_dialog_action_layout_id);
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The title view is skipped when no title was set, even though createTitleView always
        // returns one.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            dialog.addContentView(context, titleView, params);
        }
        if (contentView != null) {
            dialog.addContentView(context, contentView, params);
        }
        // create divider
        View dividerView = new View(context);
        dividerView.setBackgroundColor(0xffeeeeee);
        ViewGroup.LayoutParams divParams = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DensityUtils.dp2px(context, 0.5f));
        // The divider is added whether or not an action row follows it.
        dialog.addContentView(context, dividerView, divParams);
        if (actionsView != null) {
            dialog.addContentView(context, actionsView, params);
        }
        return dialog;
    }

    @Nullable
    protected abstract View createContentView(@NonNull Context context, @NonNull AHDialogFragment dialog);

    @Nullable
    protected View createTitleView(@NonNull Context context, @NonNull AHDialogFragment dialog) {
        TextView titleView = new TextView(context);
        titleView.setId(ResourceIds.ViewIds.ahui_dialog_title_id);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(ContextCompat.getColor(context, ResourceIds.ColorIds.ahui_dialog_title_text_color));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setPadding(
                (int) DensityUtils.dp2px(context, 25), (int) DensityUtils.dp2px(context, 24),
                (int) DensityUtils.dp2px(context, 25), 0
        );
        titleView.setLineSpacing(DensityUtils.dp2px(context, 2), 1.0f);
        return titleView;
    }

    @Nullable
    protected View createActionsView(@NonNull Context context, @NonNull AHDialogFragment dialog) {
        int actionsCount = this.actions.size();
        // With no actions this returns null, and build adds nothing after the divider.
        if (actionsCount > 0) {
            LinearLayout actionsLayout = new AHLinearLayout(context);
            actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
            actionsLayout.setGravity(Gravity.CENTER);
            int actionHeight = (int) DensityUtils.dp2px(context, 50);
            for (int i = 0; i < actionsCount; i++) {
                DialogAction action = this.actions.get(i);
                // Width 0 with weight 1 splits the row evenly among the action buttons.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, actionHeight, 1.0f);
                // createView also stores the button on the action, which its click listener reads
                // for the enabled check.
                TextView actionView = action.createView(context, dialog, i);
                actionsLayout.addView(actionView, params);
                // Dividers go only between buttons: three actions give five children, with buttons
                // at positions 0, 2 and 4.
                if (i < actionsCount - 1) {
                    View dividerView = new View(context);
                    dividerView.setBackgroundColor(0xffeeeeee);
                    int dividerWidth = (int) DensityUtils.dp2px(context, 0.5f);
                    LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(dividerWidth, actionHeight, 0f);
                    actionsLayout.addView(dividerView, divParams);
                }
            }
            return actionsLayout;
        } else {
            return null;
        }
    }

    private void setViewIdIfAbsent(@Nullable View view, int viewId) {
        // Keeps any id the view already has, such as the one createTitleView sets itself.
        if (view != null && view.getId() == View.NO_ID) {
            view.setId(viewId);
        }
    }

}

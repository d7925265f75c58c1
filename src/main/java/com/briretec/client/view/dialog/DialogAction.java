/*
 * Describes one dialog button by its text, style and click listener, and creates the TextView for
 * it. createView builds a new button, stores it in the button field and attaches an
 * ActionClickListener that reads this action's listener and button when clicked, so a listener set
 * later still takes effect.
 */
package com.briretec.client.view.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.briretec.client.ae.ResourceIds;
import com.briretec.client.uitils.DensityUtils;

public class DialogAction {

    private CharSequence text;

    /**
     * Package-private so ActionClickListener can read it; when null, clicks do nothing.
     */
    OnActionClickListener listener;

    /**
     * Null until createView runs; each call replaces it with the newest button.
     */
    TextView button;

    /**
     * The default 1 takes neither colour branch in createButton, so the TextView keeps its default
     * text colour.
     */
    private int style = 1;

    /**
     * Copied onto each new button; ActionClickListener checks the button's enabled state, not this
     * field.
     */
    private boolean enabled = true;

    public DialogAction(CharSequence text) {
        this(text, null);
    }

    public DialogAction(CharSequence text, @Nullable OnActionClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    /**
     * style: 0使用positive文字颜色, 2使用negative文字颜色, 其他值使用默认颜色
     * @param style style
     * @return DialogAction自身
     */
    public DialogAction setStyle(int style) {
        this.style = style;
        return this;
    }

    public DialogAction setListener(OnActionClickListener listener) {
        this.listener = listener;
        return this;
    }

    public TextView createView(Context context, @NonNull AHDialogFragment dialog, int actionIndex) {
        this.button = createButton(context, this.text);
        button.setOnClickListener(new ActionClickListener(this, dialog, actionIndex));
        return button;
    }

    private TextView createButton(Context context, CharSequence text) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        button.setPadding((int) DensityUtils.dp2px(context, 10), 0, (int) DensityUtils.dp2px(context, 10), 0);
        button.setText(text);
        button.setClickable(true);
        button.setEnabled(enabled);
        if (this.style == 2) {
            int textColor = ContextCompat.getColor(context,
                    ResourceIds.ColorIds.ahui_dialog_negative_action_text_color);
            button.setTextColor(textColor);
        } else if (this.style == 0) {
            int textColor = ContextCompat.getColor(context,
                    ResourceIds.ColorIds.ahui_dialog_positive_action_text_color);
            button.setTextColor(textColor);
        }
        return button;
    }

    public interface OnActionClickListener {
        void onActionClick(@NonNull AHDialogFragment dialog, int actionIndex);
    }

}

/*
 * Bottom sheet keypad for entering an ID card number with digits 0 to 9, X and a delete key. It
 * edits a text field inside the sheet and keeps the system keyboard from showing. The constructor
 * inflates the layout and wires each key to onClick. onClick edits the text at the cursor and then
 * reports the key and the full text to the KeypadListener. A listener must be set before the first
 * key press, because onClick calls it without a null check.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.alijk.res.BaseResources;
import com.taobao.ecoupon.view.BottomSheetDialog2;

import java.lang.reflect.Method;

/**
 * 身份证输入键盘
 */

public class IdCardKeypadDialog extends BottomSheetDialog2 implements View.OnClickListener {

    /**
     * input is the typed character, or null for delete and confirm; all is the field's full text
     * after the edit.
     */
    public interface KeypadListener {
        void onInput(String input, String all);
    }

    private EditText inputView;
    private TextView confirmView;
    private ImageView deleteView;
    private TextView num0View;
    private TextView num1View;
    private TextView num2View;
    private TextView num3View;
    private TextView num4View;
    private TextView num5View;
    private TextView num6View;
    private TextView num7View;
    private TextView num8View;
    private TextView num9View;
    private TextView numXView;
    private KeypadListener listener;

    public IdCardKeypadDialog(Context ctx) {
        super(ctx);
        initKeypad(ctx);
    }

    /**
     * Inflates the keypad layout, hides the window's soft keyboard and registers this dialog as
     * the click listener of the confirm key, every digit key, X and delete.
     */
    private void initKeypad(Context ctx) {
        View v = LayoutInflater.from(ctx).inflate(BaseResources.LayoutIds.selvodor_ui_id_card_dialog, null);
        inputView = (EditText) v.findViewById(BaseResources.ViewIds.selvodor_ui_input);
        // With the soft input always hidden, the system keyboard does not cover the custom keys.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            // setShowSoftInputOnFocus is called by reflection to stop focus from opening the
            // system keyboard; any exception is only printed, so the setup continues.
            final Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(inputView, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        confirmView = (TextView) v.findViewById(BaseResources.ViewIds.selvodor_ui_confirm);
        confirmView.setOnClickListener(this);
        num0View = (TextView) v.findViewById(BaseResources.ViewIds.selvodor_ui_num_0);
        num0View.setOnClickListener(this);
        num1View = (TextView) v.findViewById(BaseResources.ViewIds.selvodor_ui_num_1);
        num1View.setOnClickListener(this);
        num2View = (TextView) v.findViewById(BaseResources.ViewIds.selvodor_ui_num_2);
        num2View.setOnClickListener(this);
        num3View = (TextView) v.findViewById(BaseResources.ViewIds.selvodor_ui_num_3);
        num3View.setOnClickListener(this);
        num4View = (TextView) v.findViewById(BaseResources.ViewIds.selvodor_ui_num_4);
        num4View.setOnClickListener(this);
        num5View = (TextView) v.findViewById(BaseResources.ViewIds.selvodor_ui_num_5);
        num5View.setOnClickListener(this);
        num6View = (TextView) v.findViewById(BaseResources.ViewIds.selvodor_ui_num_6);
        num6View.setOnClickListener(this);
        num7View = (TextView) v.findViewById(BaseResources.ViewIds.selvodor_ui_num_7);
        num7View.setOnClickListener(this);
        num8View = (TextView) v.findViewById(BaseResources.ViewIds.selvodor_ui_num_8);
        num8View.setOnClickListener(this);
        num9View = (TextView) v.findViewById(BaseResources.ViewIds.selvodor_ui_num_9);
        num9View.setOnClickListener(this);
        num0View = (TextView) v.findViewById(BaseResources.ViewIds.selvodor_ui_num_0);
        num0View.setOnClickListener(this);
        numXView = (TextView) v.findViewById(BaseResources.ViewIds.selvodor_ui_num_x);
        numXView.setOnClickListener(this);
        deleteView = (ImageView) v.findViewById(BaseResources.ViewIds.selvodor_ui_delete);
        deleteView.setOnClickListener(this);
        // The inflated view goes to the bottom sheet only after all keys are wired.
        setWrapContent(v);
    }

    public void setKeypadListener(KeypadListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the text and moves the cursor to the end, so later keys append; for example, text
     * 1101 leaves the cursor at 4.
     */
    public void setInputText(String text) {
        inputView.setText(text);
        inputView.setSelection(inputView.length());
    }

    @Override
    public void onClick(View v) {
        String input = null;
        int id = v.getId();
        Editable edit = inputView.getText();
        // Both selection bounds are read before any edit, so insertion and deletion use the cursor
        // as it was at the moment of the click.
        int cursorStartIdx = inputView.getSelectionStart();
        int cursorEndIdx = inputView.getSelectionEnd();

        // Each digit key maps to its own character, and the X key always inserts an upper-case X.
        if (id == BaseResources.ViewIds.selvodor_ui_num_0) {
            input = "0";
        } else if (id == BaseResources.ViewIds.selvodor_ui_num_1) {
            input = "1";
        } else if (id == BaseResources.ViewIds.selvodor_ui_num_2) {
            input = "2";
        } else if (id == BaseResources.ViewIds.selvodor_ui_num_3) {
            input = "3";
        } else if (id == BaseResources.ViewIds.selvodor_ui_num_4) {
            input = "4";
        } else if (id == BaseResources.ViewIds.selvodor_ui_num_5) {
            input = "5";
        } else if (id == BaseResources.ViewIds.selvodor_ui_num_6) {
            input = "6";
        } else if (id == BaseResources.ViewIds.selvodor_ui_num_7) {
            input = "7";
        } else if (id == BaseResources.ViewIds.selvodor_ui_num_8) {
            input = "8";
        } else if (id == BaseResources.ViewIds.selvodor_ui_num_9) {
            input = "9";
        } else if (id == BaseResources.ViewIds.selvodor_ui_num_x) {
            input = "X";
        } else if (id == BaseResources.ViewIds.selvodor_ui_delete) {
            // With a selection, delete removes the selected range. Without one, it removes the
            // single character before the cursor. For example, 1234 with the cursor at 2 becomes
            // 134. At position 0 or on empty text, nothing changes.
            if (null != edit && edit.length() > 0) {
                if (cursorStartIdx != cursorEndIdx) {
                    edit.delete(cursorStartIdx, cursorEndIdx);
                } else {
                    if(cursorStartIdx > 0) {
                        edit.delete(cursorStartIdx - 1, cursorStartIdx);
                    }
                }
            }
        } else if (id == BaseResources.ViewIds.selvodor_ui_confirm) {
            // Confirm only dismisses; input stays null, but the listener below still receives the
            // current text.
            dismiss();
        }

        if (null != input) {
            // The character is inserted at the selection start, and any selected range stays in
            // place; for example, X typed at cursor 2 in 1234 gives 12X34.
            edit.insert(cursorStartIdx, input);
        }

        // Runs for every key, including delete and confirm, with input set to null for those two.
        listener.onInput(input, edit.toString());
    }
}

/*
 * A bottom dialog works as an on-screen keypad for entering an identity number, with keys for the
 * digits 0 to 9, X, delete and confirm. init inflates the layout, hides the system soft keyboard
 * and registers the dialog itself as the click handler of every key, so onClick is the one place
 * where the field's text changes. After each click, the listener set through setOnKeyClickListener
 * receives the pressed key and the full current text. setIdCard seeds the field and puts the
 * cursor at its end, so later keys append.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.ecoupon.view.BottomDialog;

import java.lang.reflect.Method;

public class JKIDCardDialog extends BottomDialog implements View.OnClickListener {
    private EditText mInput;
    private TextView mConfirm;

    /**
     * key is the character onClick inserted, or null for delete, confirm or any other click;
     * content is the whole text after the edit.
     */
    public interface OnKeyClickListener {
        void onKeyClick(String key, String content);
    }

    private OnKeyClickListener mListener;
    private TextView mNum0;
    private TextView mNum1;
    private TextView mNum2;
    private TextView mNum3;
    private TextView mNum4;
    private TextView mNum5;
    private TextView mNum6;
    private TextView mNum7;
    private TextView mNum8;
    private TextView mNum9;
    private TextView mNumX;
    private ImageView mDelete;

    public JKIDCardDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.selvodor_ui_id_card_dialog, null);

        mInput = (EditText) v.findViewById(R.id.selvodor_ui_input);
        // Keeps the soft keyboard hidden when the dialog window takes focus; the reflective call
        // below also stops the EditText itself from raising it, while it keeps a visible cursor.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        /* 反射实现EditText不显示系统默认的输入键盘
         */
        Class<EditText> cls = EditText.class;
        Method setShowSoftInputOnFocus;
        try {
            // The method is looked up and invoked at runtime; if lookup or invocation throws, the
            // stack trace is printed and the dialog still builds, but focusing the field may then
            // show the system keyboard.
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(mInput, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mConfirm = (TextView) v.findViewById(R.id.selvodor_ui_confirm);
        mConfirm.setOnClickListener(this);

        mNum0 = (TextView) v.findViewById(R.id.selvodor_ui_num_0);
        mNum0.setOnClickListener(this);
        mNum1 = (TextView) v.findViewById(R.id.selvodor_ui_num_1);
        mNum1.setOnClickListener(this);
        mNum2 = (TextView) v.findViewById(R.id.selvodor_ui_num_2);
        mNum2.setOnClickListener(this);
        mNum3 = (TextView) v.findViewById(R.id.selvodor_ui_num_3);
        mNum3.setOnClickListener(this);
        mNum4 = (TextView) v.findViewById(R.id.selvodor_ui_num_4);
        mNum4.setOnClickListener(this);
        mNum5 = (TextView) v.findViewById(R.id.selvodor_ui_num_5);
        mNum5.setOnClickListener(this);
        mNum6 = (TextView) v.findViewById(R.id.selvodor_ui_num_6);
        mNum6.setOnClickListener(this);
        mNum7 = (TextView) v.findViewById(R.id.selvodor_ui_num_7);
        mNum7.setOnClickListener(this);
        mNum8 = (TextView) v.findViewById(R.id.selvodor_ui_num_8);
        mNum8.setOnClickListener(this);
        mNum9 = (TextView) v.findViewById(R.id.selvodor_ui_num_9);
        mNum9.setOnClickListener(this);
        mNum0 = (TextView) v.findViewById(R.id.selvodor_ui_num_0);
        mNum0.setOnClickListener(this);
        mNumX = (TextView) v.findViewById(R.id.selvodor_ui_num_x);
        mNumX.setOnClickListener(this);
        mDelete = (ImageView) v.findViewById(R.id.selvodor_ui_delete);
        mDelete.setOnClickListener(this);

        initViewAutoHeight(v);
    }

    public void setOnKeyClickListener(JKIDCardDialog.OnKeyClickListener listener) {
        this.mListener = listener;
    }

    public void setIdCard(String iDcard) {
        mInput.setText(iDcard);
        // Moving the selection to the text length puts the cursor after the last character; for
        // example, "1101" leaves the cursor at 4, so pressing 5 gives "11015".
        mInput.setSelection(mInput.length());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Editable mIDCard = mInput.getText();
        //光标开始位置
        int start = mInput.getSelectionStart();
        //光标结束位置
        int end = mInput.getSelectionEnd();

        String key = null;
        if (id == R.id.selvodor_ui_num_0) {
            key = "0";
        } else if (id == R.id.selvodor_ui_num_1) {
            key = "1";
        } else if (id == R.id.selvodor_ui_num_2) {
            key = "2";
        } else if (id == R.id.selvodor_ui_num_3) {
            key = "3";
        } else if (id == R.id.selvodor_ui_num_4) {
            key = "4";
        } else if (id == R.id.selvodor_ui_num_5) {
            key = "5";
        } else if (id == R.id.selvodor_ui_num_6) {
            key = "6";
        } else if (id == R.id.selvodor_ui_num_7) {
            key = "7";
        } else if (id == R.id.selvodor_ui_num_8) {
            key = "8";
        } else if (id == R.id.selvodor_ui_num_9) {
            key = "9";
        } else if (id == R.id.selvodor_ui_num_x) {
            key = "X";
        } else if (id == R.id.selvodor_ui_delete) {
            if (mIDCard != null && mIDCard.length() > 0) {
                // With a selection, the whole range is removed; otherwise one character left of
                // the cursor goes, so "12345" with the cursor at 3 becomes "1245". At position 0
                // nothing is deleted.
                if (start != end) {
                    //如果起始位置不相等，表示选中一段字符
                    mIDCard.delete(start, end);
                } else {
                    //光标向左移动一位，并删除
                    if (start > 0) {
                        mIDCard.delete(start - 1, start);
                    }
                }
            }

        } else if (id == R.id.selvodor_ui_confirm) {
            // Confirm closes the dialog but does not return, so the listener below is still told,
            // with a null key.
            dismiss();
        }
        if (key != null) {
            // The key goes in at the selection start; selected text is not replaced, so with a
            // range selected the character lands before it.
            mIDCard.insert(start, key);
        }
        // Runs for every click, including delete and confirm, and reports the text after this
        // click's edit.
        mListener.onKeyClick(key, mIDCard.toString());
    }
}

/*
 * Number stepper inflated from one layout: a minus button, an editable number field and a plus
 * button. A click adds or subtracts times and writes the result back into the field. Every change
 * to the field then runs through afterTextChanged and checkInput. For non-empty text these round
 * down to a multiple of times, clamp into minCount..max with a toast, set the buttons' enabled
 * state and notify the DataChangeListener. The AddAndReduceListener hears each click before the
 * new text is written, and losing focus on an empty or zero field restores minCount.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briretec.client.consult.R;
import com.briretec.client.uitils.MessageUtils;

public class AddAndReduceLayout extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    private Context context;
    private TextView reduceButton, addButton;
    private EditText editText;
    /**
     * Bounds and step applied by checkInput; the defaults give steps of 1 within 1..99.
     */
    private int max = 99;
    private int minCount = 1;
    private int times = 1;
    private String toastStr;//达到最大时提示文案
    private String miniToastStr;//达到最小时提示文案
    private String[] selectStringList;


    public AddAndReduceLayout(Context context) {
        super(context);
        initView(context);
    }

    public AddAndReduceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddAndReduceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Inflates the layout into this view, attaches the text watcher and focus listener to the
     * field, then sets the starting text and the click handlers.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.ah_consult_add_and_reduce_layout, this, true);

        addButton = (TextView) this.findViewById(R.id.ah_consult_add_and_reduce_add_button);
        reduceButton = (TextView) this.findViewById(R.id.ah_consult_add_and_reduce_reduce_button);
        editText = (EditText) this.findViewById(R.id.ah_consult_add_and_reduce_add_text);

        editText.addTextChangedListener(this);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setOnFocusChangeListener(this);
        initDefaults();
    }

    //点击事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        String sum = editText.getText().toString();
        if (TextUtils.isEmpty(sum)) {
            // An empty field counts as 0, so pressing plus on an empty field gives times.
            sum = "0";
        }

        int number = 0;
        try {
            // Parsing through Float accepts text such as "3.7" set via setNumber and truncates it
            // to 3; unparsable text leaves number at 0.
            number = (int) Float.valueOf(sum).floatValue();
        } catch (Exception e) {

        }

        if (id == R.id.ah_consult_add_and_reduce_add_button) {
            number = number + times;
            if(onAddAndReduceListener != null) {
                // Called before setText below, so the listener still sees the old value in the
                // field.
                onAddAndReduceListener.onAdd();
            }
        } else if (id == R.id.ah_consult_add_and_reduce_reduce_button) {
            number = number - times;
            if(onAddAndReduceListener != null) {
                onAddAndReduceListener.onReduce();
            }
        }

        String result = String.valueOf(number);
        // Writing the text triggers afterTextChanged, which clamps the stepped value: with times
        // 1, max 99 and 99 in the field, plus gives 100, which is corrected to 99 with a toast,
        // and the plus button is disabled.
        editText.setText(result);
    }

    //文字改变时 editable里面的内容也同时改变了
    @Override
    public void afterTextChanged(Editable s) {
        // Editing s inside its own watcher would call afterTextChanged again; detaching the
        // watcher during checkInput keeps the corrections from re-entering.
        editText.removeTextChangedListener(this);
        checkInput(s);
        editText.addTextChangedListener(this);
        // The corrected text replaces what was typed, so the cursor is moved back to the end.
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Corrects s in place; every range check below uses the number as first parsed, even after
     * rounding.
     */
    private void checkInput(Editable s) {
        String str = s.toString();
        Log.d("AddAndReduceLayout", "setNewNum afterText：" + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The keyboard only allows digits, but a digit string beyond int range makes parseInt
        // throw, and nothing here catches it.
        int number = Integer.parseInt(str);
        // A times of 0 makes this modulo throw ArithmeticException. For example, with times 5 the
        // text 23 becomes 20.
        if (number % times != 0) {
            //不是times的倍数时向下修正
            s.clear();
            str = String.valueOf(number - number % times);
            s.insert(0, str);
        }

        // Compares the number as typed, so with times 5 and max 99, typing 103 is first rounded to
        // 100 and then replaced by 99.
        if (number > max) {
            //手动纠正
            s.clear();
            // With max 0 the field falls back to minCount, and the default toast names minCount as
            // the maximum.
            if (max == 0) {
                str = String.valueOf(minCount);
                s.insert(0, str);
                if (!TextUtils.isEmpty(toastStr)) {
                    MessageUtils.showToast(toastStr);
                } else {
                    MessageUtils.showToast("最大数量为" + minCount);
                }
            } else {
                s.insert(0, max + "");
                if (!TextUtils.isEmpty(toastStr)) {
                    MessageUtils.showToast(toastStr);
                } else {
                    MessageUtils.showToast("最大数量为" + max);
                }
            }

            // Only the plus button is disabled at the upper limit; any later in-range change
            // re-enables it.
            addButton.setEnabled(false);
            notifyDataChanged();
        } else if (number < minCount) {
            s.clear();
            str = String.valueOf(minCount);
            s.insert(0, str);
            if (!TextUtils.isEmpty(miniToastStr)) {
                MessageUtils.showToast(miniToastStr);
            } else {
                MessageUtils.showToast("不能再少了");
            }
            reduceButton.setEnabled(true);
            addButton.setEnabled(true);
            notifyDataChanged();
        } else {
            reduceButton.setEnabled(true);
            addButton.setEnabled(true);
            notifyDataChanged();
        }

    }


    /**
     * Takes effect only at the next text change; the current number is not re-checked.
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Also writes minCount into the field, which passes through checkInput and notifies the
     * DataChangeListener.
     */
    public void setMinCount(int minCount) {
        this.minCount = minCount;
        if (this.editText != null) {
            this.editText.setText(String.valueOf(minCount));
        }

    }

    /**
     * Must not be 0, because checkInput takes the number modulo times.
     */
    public void setTimes(int times) {
        this.times = times;
    }

    public void setToastStr(String toastStr) {
        this.toastStr = toastStr;
    }

    public void setMiniToastStr(String miniToastStr) {
        this.miniToastStr = miniToastStr;
    }

    /**
     * 设置button和edittext是否可用
     */
    public void setEnableState(boolean enable) {
        // Besides disabling the buttons, the click listeners are detached so clicks do nothing;
        // enabling re-attaches this view as their listener.
        if (!enable) {
            reduceButton.setEnabled(false);
            addButton.setEnabled(false);
            editText.setTextColor(getResources().getColor(R.color.ahui_color_gray_cccccc));
            editText.setEnabled(false);
            addButton.setOnClickListener(null);
            reduceButton.setOnClickListener(null);
        } else {
            reduceButton.setEnabled(true);
            addButton.setEnabled(true);
            editText.setTextColor(Color.DKGRAY);
            editText.setEnabled(true);
            addButton.setOnClickListener(this);
            reduceButton.setOnClickListener(this);
        }

    }

    //设置输入框是否可用
    public void setEditTextEnable(boolean enable) {
        if (this.editText != null) {
            this.editText.setEnabled(enable);
        }
    }

    //设置具体的数据
    private void initDefaults() {
        // The watcher is already attached, so this starting text is validated by checkInput
        // against the default bounds before the click listeners exist.
        this.editText.setText(String.valueOf(minCount));
        addButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
    }

    public void setSelectStringList(String[] stringList) {
        selectStringList = stringList;
    }

    //获取当前的Number
    public int getNumber() {
        // An empty field reads as 0; non-integer text set through setNumber makes Integer.valueOf
        // throw NumberFormatException.
        if (TextUtils.isEmpty(editText.getText())) {
            return 0;
        }
        return Integer.valueOf(editText.getText().toString());
    }

    /**
     * The string goes through checkInput, whose parseInt throws on anything but an integer.
     */
    public void setNumber(String number) {
        this.editText.setText(number);
    }




    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String curNum = this.editText.getText().toString();
        //失去焦点时若为0或为空，则重置为最小值
        if (!hasFocus && (curNum.equals("0") || TextUtils.isEmpty(curNum))) {
            // Writing minCount also runs checkInput, so the DataChangeListener hears the reset.
            this.editText.setText(String.valueOf(minCount));
        }
    }

    /**
     * 表单条目数据变更通知
     */
    public void setOnDataChange(DataChangeListener listener) {
        this.onDataChangeListener = listener;
    }

    private DataChangeListener onDataChangeListener;

    /**
     * Sends this view and the field's text as it stands after checkInput's corrections.
     */
    private void notifyDataChanged() {

        String curNum = this.editText.getText().toString();

        if (null != onDataChangeListener) {
            onDataChangeListener.onDataChanged(this, curNum);
        }
    }

    private AddAndReduceListener onAddAndReduceListener;

    public void setOnAddAndReduceListener(AddAndReduceListener onAddAndReduceListener) {
        this.onAddAndReduceListener = onAddAndReduceListener;
    }

    public static interface DataChangeListener {
        public void onDataChanged(View item, String data);
    }

    /**
     * Told of plus and minus clicks before the field changes; typing in the field does not reach
     * it.
     */
    public static interface AddAndReduceListener {
        void onAdd();

         void onReduce();
    }
}

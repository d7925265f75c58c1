/*
 * A decimal stepper view: an editable number between reduce and add buttons, with a label before
 * it and, after it, either a text label or a clickable spinner label. Every edit to the field goes
 * through updateNumber. It normalises the text (leading dot, leading "00", more than three
 * decimals), clamps the value against maxNumber, enables or disables the buttons and notifies the
 * OnDataChangeListener. Code that rewrites the field uses setTextSilently so the watcher is not
 * re-entered. The buttons step by one through BigDecimal rounded to three places, and the spinner
 * label opens a one-wheel chooser over selectStrings. validateInput is a separate check that
 * callers run on demand.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taobao.alijk.dr.consult.R;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.mobile.dipei.util.StringParseUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AddAndReduceFloatLayout extends LinearLayout
        implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    private TextView addButton, reduceButton;
    private EditText numberInput;
    private TextView beforeTextView, afterTextView;

    private boolean hasAfterText;
    private boolean hasBeforeText;

    /**
     * Upper limit used by both updateNumber and validateInput; it defaults to 99 and can be
     * changed with setMax.
     */
    private int maxNumber = 99;
    TextView afterSpinner;
    /**
     * Choices shown on the wheel when the spinner label is clicked. While it is null, setAfterText
     * leaves a visible spinner label unchanged.
     */
    private String[] selectStrings;
    private OnDataChangeListener dataChangeListener;
    private Context context;

    public AddAndReduceFloatLayout(Context context) {
        super(context);
        init(context);
    }

    public AddAndReduceFloatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Only this constructor reads the styled attributes. The one- and two-argument constructors
     * leave both flags false.
     */
    public AddAndReduceFloatLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.add_and_reduce_layout);

        hasAfterText = a.getBoolean(R.styleable.add_and_reduce_layout_has_after_text, false);
        hasBeforeText = a.getBoolean(R.styleable.add_and_reduce_layout_has_before_text, false);
        a.recycle();
        init(context);
    }

    /**
     * Inflates the layout into this view and wires listeners before initDefaults, because
     * initDefaults needs the child views found here.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.add_and_reduce_layout, this, true);
        addButton = findViewById(R.id.add_and_reduce_add_button);
        reduceButton = findViewById(R.id.add_and_reduce_reduce_button);
        numberInput = findViewById(R.id.add_and_reduce_add_text);
        // The watcher is attached before initDefaults. Its initial "1.0" is written silently, so
        // construction does not trigger updateNumber or a notification.
        numberInput.addTextChangedListener(this);
        numberInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        numberInput.setOnFocusChangeListener(this);
        beforeTextView = findViewById(R.id.add_and_reduce_before_text);
        afterTextView = findViewById(R.id.add_and_reduce_after_text);
        afterSpinner = findViewById(R.id.add_and_reduce_after_spinner);
        initDefaults();

    }

    /**
     * The after text and the spinner label are mutually exclusive. Each show method makes one
     * visible and hides the other.
     */
    public void showAfterText() {
        afterTextView.setVisibility(VISIBLE);
        afterSpinner.setVisibility(GONE);

    }

    public void showAfterSpinner() {
        afterTextView.setVisibility(GONE);
        afterSpinner.setVisibility(VISIBLE);
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The spinner branch returns early, so the stepping code below runs only for the add and
        // reduce buttons.
        if (i == R.id.add_and_reduce_after_spinner) {
            // The same array is passed for all three wheels. The middle and right wheels are then
            // hidden, so only the left wheel, preset to the current label text, is shown.
            WheelChooserDialog.Builder builder = new WheelChooserDialog.Builder(
                    getContext(),
                    selectStrings,
                    selectStrings,
                    selectStrings,
                    -1
            );
            builder.setLeftInitialValue(afterSpinner.getText().toString());
            builder.hideMiddleWheel();
            builder.hideRightWheel();
            builder.setOnChooseListener(new AddAndReduceSelectListener(this));
            builder.create().show();
            return;
        }
        String str = numberInput.getText().toString();
        float num;
        // Empty or unparsable text is treated as 0. Pressing add on an empty field therefore
        // produces "1.0".
        if (TextUtils.isEmpty(str)) {
            str = "0";
        }
        try {
            num = Float.valueOf(str);
        } catch (Exception ignore) {
            num = 0;
        }
        String newNum;

        // 处理精度丢失问题
        if (view.getId() == R.id.add_and_reduce_add_button) {
            // new BigDecimal(float) keeps the float's exact binary value, and setScale(3) rounds
            // it off. For example, 0.1f becomes 0.100000001490116…, adding 1 gives 1.100000001…,
            // and that rounds to 1.100, which is shown as "1.1".
            num = new BigDecimal(num).add(new BigDecimal(1)).setScale(3, RoundingMode.HALF_UP).floatValue();
        } else if (view.getId() == R.id.add_and_reduce_reduce_button) {
            num = new BigDecimal(num).subtract(new BigDecimal(1)).setScale(3, RoundingMode.HALF_UP).floatValue();
        }
        newNum = String.valueOf(num);
        // This setText is not silent, so updateNumber runs and clamps the result. Reducing 0.5
        // gives -0.5, which updateNumber resets to "1.0" with a toast.
        numberInput.setText(newNum);
        numberInput.setSelection(numberInput.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateNumber(editable);

    }

    /**
     * Returns true only for values from 0.001 up to maxNumber inclusive, and shows a toast for
     * each rejection. A trailing dot is dropped first, so "3." is checked as 3.
     */
    public boolean validateInput() {
        String text = numberInput.getText().toString();
        if (text.endsWith(".")) {
            text = text.replace(".", "");
        }
        if (TextUtils.isEmpty(text)) {
            DialogHelper.showToastOrNetworkError("请输入药品用量");
            return false;
        }
        float targetNum;
        try {
            targetNum = Float.valueOf(text);

        } catch (Exception e) {
            DialogHelper.showToastOrNetworkError("输入的药品用量不合法");
            return false;
        }

        if (targetNum > maxNumber) {
            DialogHelper.showToastOrNetworkError("该患者当前可开方最大数量为" + maxNumber);
            return false;
        }

        if (targetNum < 0.001) {
            DialogHelper.showToastOrNetworkError("不能再少了");
            return false;
        }
        return true;
    }

    /**
     * Each early return exits before notifyDataChange. Empty text, a leading dot and a trailing
     * dot such as "2." therefore reach the listener only once the text is complete.
     */
    public void updateNumber(Editable text) {
        String afterText = text.toString();
        android.util.Log.d("AddAndReduceLayout", "setNewNum afterText：" + afterText);
        if (TextUtils.isEmpty(afterText)) {
            return;
        }

        // ".5" is rewritten silently to "0.5". Because of the return, the rewritten value is
        // neither clamped nor reported until the next edit.
        if (afterText.startsWith(".")) {
            setTextSilently("0" + afterText);
            return;
        }

        if (afterText.endsWith(".")) {
            return;
        }

        // Only the first "00" is replaced, so "005" becomes "05" and processing continues with
        // that text.
        if (afterText.startsWith("00")) {
            afterText = afterText.replaceFirst("00", "0");
            setTextSilently(afterText);
        }
        // keep at most three decimal places
        int dotIndex = afterText.indexOf(".");
        if (dotIndex >= 0) {
            int count = afterText.length();
            // Example: "1.23456" has its dot at index 1 and a length of 7, which exceeds 1 + 1 + 3
            // = 5, so it is cut to "1.234".
            if (count > dotIndex + 1 + 3) {
                afterText = afterText.substring(0, dotIndex + 1 + 3);
                setTextSilently(afterText);
            }
        }
        // The parse falls back to 1.0, and the value is compared with the limit. Above maxNumber
        // the field is set to the limit and add is disabled. Below 0 it is reset to "1.0" and
        // reduce is disabled. Below 1, reduce is disabled. Otherwise both buttons are enabled.
        float num = StringParseUtil.parseFloat(afterText, 1.0f);
        if (num > maxNumber) {
            // With a zero limit the field is set to "1.0" rather than to the limit, and the toast
            // names 0.
            if (maxNumber == 0) {
                setTextSilently("1.0");
                DialogHelper.showToastOrNetworkError("该患者当前可开方最大数量为" + 0);
            } else {
                setTextSilently(maxNumber + "");
                DialogHelper.showToastOrNetworkError("该患者当前可开方最大数量为" + maxNumber);
            }
            addButton.setEnabled(false);
        } else if (num < 0) {
            setTextSilently("1.0");
            DialogHelper.showToastOrNetworkError("不能再少了");
            reduceButton.setEnabled(false);
        } else if (num < 1) {
            reduceButton.setEnabled(false);
        } else {
            reduceButton.setEnabled(true);
            addButton.setEnabled(true);
        }
        // The listener receives the field's current text, which after a silent rewrite is the
        // corrected value.
        notifyDataChange();
    }

    /**
     * Detaching the watcher around setText stops this rewrite from calling updateNumber again from
     * inside updateNumber. The cursor is then moved to the end.
     */
    private void setTextSilently(final CharSequence text) {
        numberInput.removeTextChangedListener(this);
        numberInput.setText(text);
        numberInput.setSelection(numberInput.getText().length());
        numberInput.addTextChangedListener(this);
    }

    /**
     * Disabling also removes the button click listeners, so the buttons cannot step the value.
     * Enabling reattaches the listeners and enables both buttons whatever the current value is.
     */
    public void setEnableState(boolean enabled) {
        if (!enabled) {
            reduceButton.setEnabled(false);
            addButton.setEnabled(false);
            numberInput.setTextColor(getResources().getColor(R.color.selvodor_ui_color_gray_cccccc));
            numberInput.setEnabled(false);
            addButton.setOnClickListener(null);
            reduceButton.setOnClickListener(null);
        } else {
            reduceButton.setEnabled(true);
            addButton.setEnabled(true);
            numberInput.setTextColor(Color.DKGRAY);
            numberInput.setEnabled(true);
            addButton.setOnClickListener(this);
            reduceButton.setOnClickListener(this);
        }
    }

    public void setMax(int number) {
        maxNumber = number;
    }

    private void initDefaults() {
        setTextSilently("1.0");
        addButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        afterSpinner.setOnClickListener(this);
        showAfterText();
    }

    public void setSelectStringList(String[] stringList) {
        selectStrings = stringList;
    }

    public void setSelectString(String string) {
        afterSpinner.setText(string);
    }

    /**
     * Empty text returns 0. Any other text is parsed directly, without the checks that
     * validateInput applies.
     */
    public float getNumber() {
        if (TextUtils.isEmpty(numberInput.getText()))
            return 0f;
        return Float.valueOf(numberInput.getText().toString());
    }

    /**
     * Not silent, so the value passes through updateNumber and the listener is notified.
     */
    public void setNumber(String number) {
        numberInput.setText(number);
    }

    public void setBeforeText(String text) {
        beforeTextView.setText(text);
    }

    public String getBeforeText() {
        return beforeTextView.getText().toString();
    }

    /**
     * Empty text is ignored. Otherwise the text goes to whichever label is visible, and the
     * spinner label is updated only once selectStrings has been set.
     */
    public void setAfterText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (afterTextView.getVisibility() == VISIBLE) {
            afterTextView.setText(text);
        }
        if (afterSpinner.getVisibility() == VISIBLE) {
            if (selectStrings == null) {
                return;
            }
            afterSpinner.setText(text);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String number = numberInput.getText().toString();
        // On losing focus, "0" or empty text is replaced silently with "1.0", so no notification
        // is sent. Other zero forms such as "0.0" are kept.
        if (!hasFocus) {
            if (number.equals("0") || TextUtils.isEmpty(number)) {
                setTextSilently("1.0");
            }
        }
    }

    public void setOnDataChange(OnDataChangeListener onDataChange) {
        dataChangeListener = onDataChange;
    }

    /**
     * Gathers the field text and all three label texts each time. The local afterSpinner holds the
     * label's text and shadows the field of the same name.
     */
    final void notifyDataChange() {
        String beforeText = beforeTextView.getText().toString();
        String afterText = afterTextView.getText().toString();

        String number = numberInput.getText().toString();
        String afterSpinner = this.afterSpinner.getText().toString();
        if (dataChangeListener != null) {
            dataChangeListener.onDataChange(this, number, beforeText, afterText, afterSpinner);
        }
    }

    public interface OnDataChangeListener {
        void onDataChange(View view, String drognumber, String beforeText, String afterText, String spinnerText);
    }


}

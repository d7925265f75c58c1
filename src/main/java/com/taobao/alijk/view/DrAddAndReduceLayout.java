/*
 * A quantity stepper: an EditText holding a whole number between a plus and a minus button, with
 * an optional label before it and, after it, either a fixed label or a tappable chooser. Button
 * clicks and typing both end in afterTextChanged. It calls checkNumber, which pulls values above
 * maxCount down to it, raises zero or less to 1, shows a toast about the change, updates the
 * buttons and reports the four texts to the OnDataChangeListener. When shown, the chooser opens a
 * single-wheel dialog built from selectStrings. Button clicks are also logged as user-track events
 * with the values given to setUtPara.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taobao.alijk.dr.consult.R;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.briretec.client.uitils.NumberUtils;
import com.briretec.client.track.UserTrack;

import java.util.HashMap;
import java.util.Map;

public class DrAddAndReduceLayout extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
    private Context context;
    private TextView addButton;
    private TextView reduceButton;
    private EditText numberEdit;
    private TextView beforeText;
    private TextView afterText;
    TextView afterSpinner;
    private boolean hasAfterText;
    private boolean hasBeforeText;
    private String[] selectStrings;

    private int maxCount = 99;//默认最大99份

    private OnDataChangeListener dataChangeListener;

    /**
     * onDataChanged receives this view, the number text, the before label, the after label and the
     * chooser text. When input is pulled down to the maximum, onValueClamped fires first and
     * onDataChanged follows.
     */
    public interface OnDataChangeListener {
        void onDataChanged(View v, String number, String before, String after, String temp);

        void onValueClamped();
    }

    public void setAddButtonEnabled(boolean isAddEnable) {
        if (addButton != null) {
            addButton.setEnabled(isAddEnable);
        }
    }

    /**
     * Disabling also removes the button click listeners and greys the number. Enabling restores
     * dark grey text and re-attaches this view as the listener, which also re-enables an add
     * button that clamping had disabled.
     */
    public void setEnableState(boolean isEnable) {
        if (!isEnable) {
            reduceButton.setEnabled(false);
            addButton.setEnabled(false);
            numberEdit.setTextColor(getResources().getColor(R.color.selvodor_ui_color_gray_cccccc));
            numberEdit.setEnabled(false);

            addButton.setOnClickListener(null);
            reduceButton.setOnClickListener(null);
        } else {
            reduceButton.setEnabled(true);
            addButton.setEnabled(true);
            numberEdit.setTextColor(Color.DKGRAY);
            numberEdit.setEnabled(true);

            addButton.setOnClickListener(this);
            reduceButton.setOnClickListener(this);
        }
    }

    public void showAfterText() {
        afterText.setVisibility(View.VISIBLE);
        afterSpinner.setVisibility(View.GONE);
    }

    /**
     * There is no range check here; checkNumber handles a maximum of 0 by writing 1 and showing a
     * toast.
     */
    public void setMax(int max) {
        maxCount = max;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * 给定了最大值后提示
     */
    private String toastStr;
    private String utUuid;
    private String source;

    public void setToastStr(String toastStr) {
        this.toastStr = toastStr;
    }

    /**
     * Both values go into every tracking event and are put in the map as null if never set.
     */
    public void setUtPara(String utUUID, String source) {
        this.utUuid = utUUID;
        this.source = source;
    }

    public DrAddAndReduceLayout(Context context) {
        super(context);
        initView(context);
    }

    public DrAddAndReduceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DrAddAndReduceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the two boolean style attributes, defaulting to false, and recycles the TypedArray
        // before inflating.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.add_and_reduce_layout);
        hasAfterText = array.getBoolean(R.styleable.add_and_reduce_layout_has_after_text, false);
        hasBeforeText = array.getBoolean(R.styleable.add_and_reduce_layout_has_before_text, false);
        array.recycle();
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.add_and_reduce_layout, this, true);
        addButton = (TextView) findViewById(R.id.add_and_reduce_add_button);
        reduceButton = (TextView) findViewById(R.id.add_and_reduce_reduce_button);
        numberEdit = (EditText) findViewById(R.id.add_and_reduce_add_text);
        // The watcher is attached before setupDefaults writes "1", so that first write already
        // passes through checkNumber.
        numberEdit.addTextChangedListener(this);
        numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberEdit.setOnFocusChangeListener(this);
        beforeText = (TextView) findViewById(R.id.add_and_reduce_before_text);
        afterText = (TextView) findViewById(R.id.add_and_reduce_after_text);
        afterSpinner = (TextView) findViewById(R.id.add_and_reduce_after_spinner);
        setupDefaults();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.add_and_reduce_after_spinner) {
            // All three wheels get selectStrings, then the middle and right wheels are hidden.
            // That leaves one wheel starting at the current chooser text, and
            // DrAddAndReduceSelectCallback handles the choice.
            WheelChooserDialog.Builder spinnerDialogBuilder = new WheelChooserDialog.Builder(getContext(), selectStrings,
                    selectStrings, selectStrings, -1);
            spinnerDialogBuilder.setLeftInitialValue(afterSpinner.getText().toString());
            spinnerDialogBuilder.hideMiddleWheel();
            spinnerDialogBuilder.hideRightWheel();
            spinnerDialogBuilder.setOnChooseListener(new DrAddAndReduceSelectCallback(this));
            spinnerDialogBuilder.create().show();
        } else {
            // Reads the current text as a float, treating empty as 0 and keeping 0 if parsing
            // fails, then truncates it to int before stepping.
            String n = numberEdit.getText().toString();
            if (TextUtils.isEmpty(n)) {
                n = "0";
            }
            float f = 0f;
            try {
                f = Float.valueOf(n);
            } catch (Exception e) {
            }
            int number = (int) f;
            if (viewId == R.id.add_and_reduce_add_button) {
                //add
                number++;
                // ut
                trackBehavior("a2ox2.p_edit.drug_amount.edit");
            } else if (viewId == R.id.add_and_reduce_reduce_button) {
                //reduce
                number--;
                // ut
                trackBehavior("a2ox2.p_edit.drug_amount.edit");
            }
            // setText goes through afterTextChanged, so the stepped value is range-checked there.
            // With max 99, adding from 99 writes 100, which is pulled back to 99; reducing from 1
            // writes 0, which is reset to 1.
            String numberString = String.valueOf(number);
            numberEdit.setText(numberString);
        }
    }

    /**
     * Puts the doctor id, a fixed behavior type, the spm and the setUtPara values into a map and
     * sends it as a custom event for page "p_edit".
     */
    private void trackBehavior(String spm) {
        Map<String, String> ut = new HashMap<String, String>();
        ut.put("doctorId", DoctorPrefs.getInstance().getDoctorId());//用户id
        ut.put("evct", "behavior");
        ut.put("spm", spm);
        ut.put("utUUID", utUuid);
        ut.put("source", source);
        UserTrack.trackCustomEvent("p_edit", 19999, "", "", "", ut);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher is removed while checkNumber edits the Editable, because clear and insert
        // would otherwise call afterTextChanged again from inside itself. It is re-added
        // afterwards, and the cursor moves to the end of the new text.
        numberEdit.removeTextChangedListener(this);

        checkNumber(s);

        numberEdit.addTextChangedListener(this);
        numberEdit.setSelection(numberEdit.getText().length());
    }

    /**
     * 输入超出范围时修正数量并通知监听者
     */
    private void checkNumber(Editable s) {
        String afterText = s.toString();
        Log.d("AddAndReduceLayout", "setNewNum afterText：" + afterText);

        // Empty text returns early, with no correction, no button change and no listener call, so
        // the field can be cleared while typing.
        if (TextUtils.isEmpty(afterText))
            return;
        int afterNumber = NumberUtils.parseInt(afterText, 1);
        // Above the maximum the text is replaced, the add button is disabled and the method
        // returns; for example, max 5 and input "8" becomes "5". A maximum of 0 writes "1" instead
        // of "0". When set, toastStr replaces the default message in both cases.
        if (afterNumber > maxCount) {
            s.clear();
            if (maxCount == 0) {
                s.insert(0, "1");
                if (TextUtils.isEmpty(toastStr)) {
                    DialogHelper.showToastOrNetworkError("该患者当前可开方最大数量为0");
                } else {
                    DialogHelper.showToastOrNetworkError(toastStr);
                }
            } else {
                s.insert(0, "" + maxCount);
                if (TextUtils.isEmpty(toastStr)) {
                    DialogHelper.showToastOrNetworkError("该患者当前可开方最大数量为" + maxCount);
                } else {
                    DialogHelper.showToastOrNetworkError(toastStr);
                }
            }

            if (dataChangeListener != null) {
                dataChangeListener.onValueClamped();
            }
            addButton.setEnabled(false);
            notifyDataChanged();
            return;
        } else if (afterNumber <= 0) {
            s.clear();
            s.insert(0, "1");
            DialogHelper.showToastOrNetworkError("不能再少了");
        }
        reduceButton.setEnabled(true);
        addButton.setEnabled(true);
        notifyDataChanged();
    }

    public void setSelectStringList(String[] selectStringList) {
        this.selectStrings = selectStringList;
    }

    public void setSelectString(String str) {
        afterSpinner.setText(str);
    }

    /**
     * Empty text reads as 0; otherwise the text is parsed as an int.
     */
    public int getNumber() {
        if (TextUtils.isEmpty(numberEdit.getText())) {
            return 0;
        }
        return Integer.valueOf(numberEdit.getText().toString());
    }

    public void setNumber(String value) {
        numberEdit.setText(value);
    }

    public void setBeforeText(String value) {
        beforeText.setText(value);
    }

    public String getBeforeText() {
        return beforeText.getText().toString();
    }

    /**
     * Empty values are ignored. The value goes to whichever after view is visible; the chooser is
     * only written once selectStrings has been set.
     */
    public void setAfterText(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (afterText.getVisibility() == VISIBLE) {
            afterText.setText(value);
        }
        if (afterSpinner.getVisibility() == VISIBLE) {
            if (selectStrings == null) {
                return;
            }
            afterSpinner.setText(value);
        }
    }

    /**
     * The fixed label wins when both are visible; with neither visible the result is an empty
     * string.
     */
    public String getAfterText() {
        if (afterText.getVisibility() == VISIBLE) {
            return afterText.getText().toString();
        }
        if (afterSpinner.getVisibility() == VISIBLE) {
            return afterSpinner.getText().toString();
        }
        return "";
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On losing focus, an empty or "0" field becomes "1", and that setText also goes through
        // checkNumber.
        String numStr = numberEdit.getText().toString();
        if (!hasFocus && (numStr.equals("0") || TextUtils.isEmpty(numStr))) {
            numberEdit.setText("1");
        }
    }

    public void setOnDataChange(OnDataChangeListener dataChange) {
        this.dataChangeListener = dataChange;
    }

    /**
     * Reads all four texts at call time; "after" is always the fixed label's text and "temp" the
     * chooser's, whichever of them is visible.
     */
    final void notifyDataChanged() {
        final String before = beforeText.getText().toString();
        final String after = afterText.getText().toString();
        final String number = numberEdit.getText().toString();
        final String temp = afterSpinner.getText().toString();
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged(this, number, before, after, temp);
        }
    }

    /**
     * Runs during construction, before any setOnDataChange, so the notify triggered by the initial
     * setText finds no listener. showAfterText leaves the chooser hidden even though its click
     * listener is set here.
     */
    private void setupDefaults() {
        numberEdit.setText("1");
        addButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        afterSpinner.setOnClickListener(this);
        showAfterText();
    }

}

/*
 * Wraps an Android NumberPicker in an AlertDialog whose rows are the given display strings. The
 * constructor sets the range from 0 to the array length minus 1. onCreate applies that range, the
 * labels and the change listener to the picker. Each method first forwards its call to the static
 * $ipChange hook when one is set, and then skips its own body.
 */
package com.taobao.selvodor.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.NumberPicker;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

/**
 *  Wheel Number Picker 控件
 */
public class NumberPickerDialog extends AlertDialog {
    public static transient IpChange $ipChange;
    private NumberPicker.OnValueChangeListener mOnValueChange;

    private int mMin;
    private int mMax;
    private String [] mDisplayValues;

    /**
     * For three strings the range becomes 0 to 2; with null or empty strings both bounds stay 0.
     */
    public NumberPickerDialog(Context context, String [] displayValues, NumberPicker.OnValueChangeListener onValueChangeListener) {
        super(context);
        mOnValueChange = onValueChangeListener;
        mDisplayValues = displayValues;
        if (mDisplayValues != null && mDisplayValues.length > 0) {
            mMin = 0;
            mMax = mDisplayValues.length - 1;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.numberpicker_dialog_layout);
        NumberPicker numberPicker = (NumberPicker) findViewById(R.id.number_picker);
        numberPicker.setOnValueChangedListener(mOnValueChange);

        // The bounds are read only here, so setmMin and setmMax take effect only if they are
        // called before the dialog is first created.
        numberPicker.setMinValue(mMin);
        numberPicker.setMaxValue(mMax);

        // The labels are applied after the range, because NumberPicker needs at least max minus
        // min plus one labels, and the constructor's range supplies exactly that many.
        if (mDisplayValues != null) {
            numberPicker.setDisplayedValues(mDisplayValues);
        }

    }

    public void setmMin(int min) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setmMin.(I)V", new Object[]{this, new Integer(min)});
            return;
        }
        mMin = min;
    }

    public void setmMax(int max) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setmMax.(I)V", new Object[]{this, new Integer(max)});
            return;
        }
        mMax = max;
    }

}

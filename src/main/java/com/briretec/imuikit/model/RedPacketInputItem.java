/*
 * Describes one input row of a red packet form: title, unit, hint, Android inputType and a text
 * callback. CustomTextWatcher declares only afterTextChanged, a single-method alternative to the
 * platform TextWatcher.
 */
package com.briretec.imuikit.model;

import android.text.Editable;

public class RedPacketInputItem {

    public String title; // 红包金额输入项目标题
    public String unit; // 输入项目单位

    public String hintContent; // 输入框 hint
    public int inputType; //  输入框inputType
    public CustomTextWatcher customTextWatcher; //  输入框 TextWatcher

    public RedPacketInputItem() {
    }

    public RedPacketInputItem(String title, String unit, String hintContent, int inputType, CustomTextWatcher textWatcher) {
        this.title = title;
        this.unit = unit;
        this.hintContent = hintContent;
        this.inputType = inputType;
        this.customTextWatcher = textWatcher;
    }


    public interface CustomTextWatcher {
        void afterTextChanged(Editable s);
    }

}

/*
 * A form row that pairs a title with two mutually exclusive checkboxes, a length-limited text
 * field and a flow of diagnosis tags. initView inflates the layout and routes both checkboxes and
 * the field's focus changes back into this view. onCheckedChanged keeps one box checked once
 * either is chosen, and records that box's label in checkedTitle for listeners. The field is cut
 * to length in afterTextChanged, but only after setMaxEditText registers the watcher. Focus
 * changes call validate, which turns the hint red when a required field is left empty, and tag
 * data is handed straight to the flow tag view.
 */
package com.taobao.alijk.view;


import com.taobao.selvodor.view.PrescribePatientInfoFlowTagView;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.DialogHelper;

import java.util.List;

public class TitleCheckBoxAndTagItem extends LinearLayout implements TextWatcher,View.OnFocusChangeListener,CompoundButton.OnCheckedChangeListener{

    /**
     * 属性
     */
    private int maxEditLength;
    private TextView titleView;
    private LinearLayout titleLayout;
    private CheckBox firstCheckBox;
    private CheckBox secondCheckBox;
    private TextView firstText;
    private TextView secondText;
    private EditText editText;
    private LinearLayout tagLayout;
    private PrescribePatientInfoFlowTagView flowTagView;
    private OnItemCheckedListener checkedListener;
    /**
     * Label of the box last chosen; null until a box is checked, and unchanged by a setText call
     * that matches neither label.
     */
    private String checkedTitle;


    private Context context;
    /**
     * Set by afterTextChanged just before its own delete, so the beforeTextChanged call caused by
     * that delete clears it again.
     */
    private boolean ignoreTextChange;
    private String textMaxAlert;

    public String getCheckedTitle() {
        return checkedTitle;
    }

    public TitleCheckBoxAndTagItem(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TitleCheckBoxAndTagItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    public TitleCheckBoxAndTagItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private String categoryCode ;

    /**
     * Stored here and passed on to the tag view only when that view was found in the inflated
     * layout.
     */
    public void setCategoryCode(String code){
        this.categoryCode = code;
        if(flowTagView != null){
            flowTagView.setCategoryCode(code);
        }
    }

    private void initView() {

        // Inflates with this view as attached root, so the findViewById lookups below search the
        // children just added.
        LayoutInflater.from(context).inflate(ConsultResources.Layout2.title_checkbox_and_tag_item,this,true);
        titleView = (TextView) this.findViewById(ConsultResources.Id.patient_info_checkbox_tv);
        titleLayout = (LinearLayout) this.findViewById(ConsultResources.Id.patient_info_checkbox_tv_layout);
        firstCheckBox = (CheckBox) this.findViewById(ConsultResources.Id.patient_info_checkbox_cb_select1);
        firstText = (TextView) this.findViewById(ConsultResources.Id.patient_info_checkbox_cb_text1);

        secondCheckBox = (CheckBox) this.findViewById(ConsultResources.Id.patient_info_checkbox_cb_select2);
        secondText = (TextView) this.findViewById(ConsultResources.Id.patient_info_checkbox_cb_text2);

        editText = (EditText) this.findViewById(ConsultResources.Id.title_and_edit_horizontal_edit);

        tagLayout = (LinearLayout) this.findViewById(ConsultResources.Id.flow_tag_and_edit_layout);
        flowTagView = (PrescribePatientInfoFlowTagView) this.findViewById(ConsultResources.Id.patient_info_flow_tag);
        // Both boxes report to the same handler, which tells them apart by reference.
        firstCheckBox.setOnCheckedChangeListener(this);
        secondCheckBox.setOnCheckedChangeListener(this);

        editText.setOnFocusChangeListener(this);
    }

    public void setCheckBoxTitle(String first, String second) {
        this.firstText.setText(first);
        this.secondText.setText(second);
    }

    /**
     * Gives the title block weight 1 and vertical centring while keeping its width and height, and
     * lets the title text wrap its content (-2 is WRAP_CONTENT).
     */
    public void setMaxLinearLayoutWeight(){
        LinearLayout.LayoutParams lParams = (LayoutParams) titleLayout.getLayoutParams();
        LinearLayout.LayoutParams newParams = new LayoutParams(lParams.width, lParams.height, 1);
        newParams.gravity = Gravity.CENTER_VERTICAL;
        titleLayout.setLayoutParams(newParams);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Checking one box unchecks the other; that nested call arrives in the else branch with
        // the first box still checked, so it does nothing. The listener then receives the new
        // label.
        if (isChecked) {
            if (buttonView == this.firstCheckBox) {
                this.checkedTitle = this.firstText.getText().toString();
                this.secondCheckBox.setChecked(false);
            }
            if (buttonView == this.secondCheckBox) {
                this.checkedTitle = this.secondText.getText().toString();
                this.firstCheckBox.setChecked(false);
            }
            if (this.checkedListener != null) {
                checkedListener.onItemChecked(this, this.checkedTitle);
            }
        } else {
            if (buttonView == this.firstCheckBox) {
                if (!secondCheckBox.isChecked()) {
                    this.checkedTitle = this.firstText.getText().toString();
                    this.firstCheckBox.setChecked(true);
                    this.secondCheckBox.setChecked(false);
                }
            }
            if (buttonView == this.secondCheckBox) {
                if (!firstCheckBox.isChecked()) {
                    this.checkedTitle = this.secondText.getText().toString();
                    this.secondCheckBox.setChecked(true);
                    this.firstCheckBox.setChecked(false);
                }
            }
        }
    }

    public void setTitle(String titleStr) {
        this.titleView.setText(titleStr);
    }

    /**
     * Reads the boxes' state rather than checkedTitle, and returns an empty string when neither
     * box is checked.
     */
    public String getText() {
        if (this.firstCheckBox.isChecked()) {
            return firstText.getText().toString();
        } else if (this.secondCheckBox.isChecked()) {
            return secondText.getText().toString();
        }
        return "";
    }

    /**
     * Checks the box whose label equals str exactly, which through onCheckedChanged unchecks the
     * other box and notifies the listener; a string matching neither label changes nothing.
     */
    public void setText(String str) {
        if (this.firstText.getText().toString().equals(str)) {
            firstCheckBox.setChecked(true);
        } else if (this.secondText.getText().toString().equals(str)) {
            secondCheckBox.setChecked(true);
        }
    }

    /**
     * Each call adds this view as a text watcher on the field.
     */
    public void setMaxEditText(int maxLimit) {
        this.maxEditLength = maxLimit;
        this.editText.addTextChangedListener(this);
    }

    public void setHint(String str) {
        editText.setHint(str);
    }

    public void setItemContext(String str) {
        editText.setText(str);
    }

    public String getItemContext() {
        return editText.getText().toString();
    }

    public void setItemTags(List<DiagnosisItem> deseaseTags, List<DiagnosisItem> symptomTags, List<DiagnosisItem> historyTags) {
        flowTagView.setTagList(deseaseTags, symptomTags, historyTags);
    }

    public void setTags(List<DiagnosisItem> tags) {
        flowTagView.syncSelected(tags);
    }

    public List<DiagnosisItem> getItemTags() {
        return flowTagView.getTagList();
    }

    public void setTagType(int type) {
        flowTagView.setType(type);
    }

    public void setTagLayoutVisible(int visiable){
        tagLayout.setVisibility(visiable);
    }

    public void setFlowTagLayoutVisible(int visiable){
        flowTagView.setVisibility(visiable);
    }

    public void setOnCheckedChangedListener(OnItemCheckedListener listener) {
        this.checkedListener = listener;
    }

    public interface OnItemCheckedListener {
        void onItemChecked(View view, String value);
    }

    // 内容变化
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, final int start, int count, int after) {
        // Clears the flag that afterTextChanged set when its own delete triggers this callback.
        if (ignoreTextChange){
            ignoreTextChange = false;
            return;
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
        final String afterStr = s.toString();
        // Example: with limit 5 and text "abcdefg" (7 chars), characters 5 to 7 are deleted,
        // leaving "abcde", and the cursor moves to 5. The delete calls the watcher again with 5
        // characters, which passes this check.
        if (afterStr.length() > maxEditLength) {
            if(!ignoreTextChange)
                ignoreTextChange = true;
            s.delete(maxEditLength, afterStr.length());
            editText.setSelection(maxEditLength);

            // The toast appears only when setTextMaxAlert supplied non-empty text.
            if (!TextUtils.isEmpty(textMaxAlert)) {
                DialogHelper.showToastOrNetworkError(textMaxAlert);
            }

        }
    }

    /**
     * 标记必填
     */
    private boolean noEmptyCheck = false;

    public void setNoEmptyCheck() {
        this.noEmptyCheck = true;
    }

    public void clearNoEmptyCheck() {
        this.noEmptyCheck = false;
    }

    /**
     * 数据校验
     */
    public void validate(boolean inAction) {
        String itemText = editText.getText().toString();
        // An item that is not required always gets the gray hint. For a required item, an empty
        // field turns the hint red only when inAction is false. onFocusChange passes hasFocus, so
        // the red hint appears when the field loses focus while empty and resets when it gains
        // focus.
        if (!noEmptyCheck) {
            resetHintColor();
            return;
        }
        if (TextUtils.isEmpty(itemText) && !inAction) {
            showErrorHint(this.titleView.getText().toString() + "不能为空");
            return;
        }
        resetHintColor();
    }

    public void showErrorHint(String str) {
        editText.setHintTextColor(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_red_ff4c44));
    }

    public void resetHintColor() {
        editText.setHintTextColor(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_gray_cccccc));
    }

    public interface OnDataCheckListener {

    }

    public void setTextMaxAlert(String alert) {
        this.textMaxAlert = alert;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        validate(hasFocus);
    }

    private OnDataCheckListener dataCheckListener;

    public void setOnDataCheckListener(OnDataCheckListener listener) {
        this.dataCheckListener = listener;
    }

}

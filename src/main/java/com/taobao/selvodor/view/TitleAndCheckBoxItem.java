/*
 * A row with a title, two checkboxes that act as a single-choice pair, and an EditText with an
 * optional length cap and hint colouring. The checked-change handler keeps exactly one box checked
 * once either has been checked. It records that box's label in checkedTitle and reports it to an
 * optional CheckedChangeListener. Focus changes call validate, which colours the hint red when the
 * empty check is on and the field is empty and unfocused. afterTextChanged trims input past
 * maxLength, but only after setMaxEditText has registered the watcher.
 */
package com.taobao.selvodor.view;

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

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.DialogHelper;

public class TitleAndCheckBoxItem extends LinearLayout implements TextWatcher, View.OnFocusChangeListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Package-private, so only code in this package can implement it.
     */
    interface CheckedChangeListener{
        void onItemChecked(View child, String text);
    }
    private Context context;
    private TextView titleText;
    private LinearLayout checkBoxLayout;
    private CheckBox checkBox1;
    private TextView checkBox1Text;
    private CheckBox checkBox2;
    private TextView checkBox2Text;
    private EditText editText;
    private DataCheckListener dataCheckListener;
    /**
     * Enforced only after setMaxEditText registers the text watcher.
     */
    private int maxLength;
    private String maxLengthAlert;
    private boolean noEmptyCheck = false;//是否不允许编辑内容为空
    /**
     * Set when afterTextChanged trims the text, and cleared at the start of the next edit.
     */
    private boolean overLimit;
    private CheckedChangeListener changeListener;

    public TitleAndCheckBoxItem(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TitleAndCheckBoxItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TitleAndCheckBoxItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Null until a box is first checked. It is also set when setText checks a box, because that
     * runs through onCheckedChanged.
     */
    public String getCheckedTitle() {
        return checkedTitle;
    }

    private String checkedTitle;


    private void initViews() {
        LayoutInflater.from(context).inflate(ConsultResources.Layout.title_and_checkbox_item, this, true);
        titleText = (TextView) findViewById(ConsultResources.Id.patient_info_checkbox_tv);
        checkBoxLayout = (LinearLayout) findViewById(ConsultResources.Id.patient_info_checkbox_tv_layout);
        checkBox1 = (CheckBox) findViewById(ConsultResources.Id.patient_info_checkbox_cb_select1);
        checkBox1Text = (TextView) findViewById(ConsultResources.Id.patient_info_checkbox_cb_text1);
        checkBox2 = (CheckBox) findViewById(ConsultResources.Id.patient_info_checkbox_cb_select2);
        checkBox2Text = (TextView) findViewById(ConsultResources.Id.patient_info_checkbox_cb_text2);
        editText = (EditText) findViewById(ConsultResources.Id.title_and_edit_horizontal_edit);
        checkBox1.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
        editText.setOnFocusChangeListener(this);
    }


    /**
     * These labels are what getText returns, what setText compares against and what checkedTitle
     * copies, so set them before calling setText.
     */
    public void setCheckBoxTitle(String checkBoxString1,String checkBoxString2){
        checkBox1Text.setText(checkBoxString1);
        checkBox2Text.setText(checkBoxString2);
    }

    /**
     * Rebuilds the checkbox row's params with weight 1, keeping its width and height, so it fills
     * the remaining width and centres vertically. The title drops back to wrap_content. The cast
     * assumes the parent is a LinearLayout.
     */
    public void setMaxLinearLayoutWeight(){
        LinearLayout.LayoutParams checkboxLayoutParams = (LayoutParams) checkBoxLayout.getLayoutParams();
        LinearLayout.LayoutParams linearP =new LinearLayout.LayoutParams(checkboxLayoutParams.width, checkboxLayoutParams.height, 1.0f);
        linearP.gravity=Gravity.CENTER_VERTICAL;
        checkBoxLayout.setLayoutParams(linearP);

        LinearLayout.LayoutParams titleLayoutParams =new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleText.setLayoutParams(titleLayoutParams);
    }

    /**
     * Checking box 2 while box 1 is checked records box 2's label and unchecks box 1. The nested
     * false callback for box 1 does nothing, since box 2 is already checked. The listener is then
     * notified once.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            if (compoundButton == checkBox1) {
                checkedTitle = checkBox1Text.getText().toString();
                checkBox2.setChecked(false);
            }
            if (compoundButton == checkBox2) {
                checkedTitle = checkBox2Text.getText().toString();
                checkBox1.setChecked(false);
            }
            if(changeListener!=null){
                changeListener.onItemChecked(this,checkedTitle);
            }
        } else {
            // Unchecking the only checked box checks it again. That re-runs this method with
            // checked true, which notifies the listener again, so the user cannot clear the
            // choice.
            if (compoundButton == checkBox1 && !checkBox2.isChecked()) {
                checkedTitle = checkBox1Text.getText().toString();
                checkBox1.setChecked(true);
                checkBox2.setChecked(false);
            }
            if (compoundButton == checkBox2 && !checkBox1.isChecked()) {
                checkedTitle = checkBox2Text.getText().toString();
                checkBox2.setChecked(true);
                checkBox1.setChecked(false);
            }
        }
    }

    public void setTitle(String title){
        titleText.setText(title);
    }

    /**
     * Reads the current box state and returns an empty string when neither box is checked.
     */
    public String getText(){
        if(checkBox1.isChecked()){
            return checkBox1Text.getText().toString();
        }else if(checkBox2.isChecked()){
            return checkBox2Text.getText().toString();
        }
        return "";
    }

    /**
     * Needs an exact label match, and no match leaves both boxes unchanged. A match goes through
     * onCheckedChanged, so the other box is unchecked and the listener fires.
     */
    public void setText(String text){
        String str1 = checkBox1Text.getText().toString();
        String str2 = checkBox2Text.getText().toString();
        if(str1.equals(text)){
            checkBox1.setChecked(true);
        }else if(str2.equals(text)){
            checkBox2.setChecked(true);
        }
    }

    /**
     * Each call registers this object as a text watcher again.
     */
    public void setMaxEditText(int maxLength){
        this.maxLength=maxLength;
        editText.addTextChangedListener(this);
    }

    public void setHint(String text){
        editText.setHint(text);
    }

    /**
     * Once the watcher is registered, text longer than maxLength is trimmed on set as well.
     */
    public void setItemContext(String text){
        editText.setText(text);
    }

    public String getItemContext(){
        return editText.getText().toString();
    }

    public void setEditTextVisible(int visible){
        editText.setVisibility(visible);
    }

    /**
     * Enables or disables only the checkboxes, and the EditText stays editable.
     */
    public void setEditable(boolean editable){
        checkBox1.setEnabled(editable);
        checkBox2.setEnabled(editable);
    }

    public void setOnCheckedChangedListener(CheckedChangeListener listener){
        changeListener=listener;
    }





    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (overLimit) {
            overLimit = false;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * With maxLength 10 and 12 characters, characters 10–11 are deleted, the cursor moves to 10,
     * and the toast shows if an alert text is set. The delete re-enters the watcher, but at length
     * 10 nothing more is trimmed.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String tmpStr = editable.toString();
        if (tmpStr.length() > maxLength) {
            overLimit = true;
            editable.delete(maxLength, tmpStr.length());
            editText.setSelection(maxLength);
            if (!TextUtils.isEmpty(maxLengthAlert)) {
                DialogHelper.showToastOrNetworkError(maxLengthAlert);
            }
        }
    }

    public void setNoEmptyCheck() {
        this.noEmptyCheck = true;
    }

    public void clearNoEmptyCheck() {
        this.noEmptyCheck = false;
    }

    /**
     * An empty field shows the error colour only while unfocused, and gaining focus restores the
     * normal colour. The error text combines the title with a fixed suffix.
     */
    public void validate(boolean hasFocus) {
        String content = editText.getText().toString();
        if (noEmptyCheck) {
            //不为空
            if (TextUtils.isEmpty(content) && !hasFocus) {
                //显示提示为空
                String error = titleText.getText().toString() + "不能为空";
                showErrorHint(error);
            } else {
                //显示提示正常的状态
                showNormalHint();
            }
        } else {
            showNormalHint();
        }
    }

    /**
     * Only the hint colour changes.
     */
    public void showErrorHint(String string){
        editText.setHintTextColor(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_red_ff4c44));
    }

    public void showNormalHint(){
        editText.setHintTextColor(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_gray_cccccc));
    }

    public void setTextMaxAlert(String maxAlert) {
        this.maxLengthAlert = maxAlert;
    }

    public interface DataCheckListener {
    }

    /**
     * Losing focus on an empty field turns the hint red when the empty check is on, and focusing
     * restores it.
     */
    @Override
    public void onFocusChange(View view, boolean isFocus) {

        validate(isFocus);

    }

    public void setOnDataCheckListener(DataCheckListener listener){
        dataCheckListener = listener;
    }
}

/*
 * Title row with two check boxes that act as a single choice, plus a flow-tag selector that
 * appears only when the second box is chosen. onCheckedChanged keeps one box checked once either
 * has been checked, records the chosen label in checkedTitle, and shows or hides and resets the
 * tag view. It then reports the choice to an optional listener. getText and setText read and set
 * the choice by label text. validate, run on focus changes of this layout, reports a missing tag
 * selection through an optional ErrorAlertListener.
 */
package com.taobao.selvodor.view;



import com.taobao.alijk.view.SingleInfoFlowTagItemView;
import com.taobao.alijk.view.SingleInfoFlowTagView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taobao.selvodor.dr.consult.ConsultResources;

import java.util.List;

public class TitleAndSingleCheckBoxItem extends LinearLayout implements View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Notified only when a box becomes checked, with this item and the chosen label.
     */
    private TitleAndCheckBoxItem.CheckedChangeListener checkedChangedListener;
    private ErrorAlertListener dataCheckListener;
    private TextView titleView;
    private LinearLayout multiCheckBoxLayout;
    private CheckBox firstCheckBox;
    private CheckBox secondCheckBox;
    private TextView firstText;
    private TextView secondText;
    private SingleInfoFlowTagView flowTagView;
    private RelativeLayout flowTagBackground;
    private Context context;
    /**
     * Null until a box is first checked. Afterwards it holds the label text of the checked box.
     */
    private String checkedTitle;
    /**
     * When true, validate skips the tag-selection check. It is false by default.
     */
    private boolean noEmptyCheck;

    public String getCheckedTitle() {
        return checkedTitle;
    }

    /**
     * 带多项选择可以点击的标题条目构造方法
     */
    public TitleAndSingleCheckBoxItem(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TitleAndSingleCheckBoxItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TitleAndSingleCheckBoxItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ConsultResources.Layout2.title_and_singlecheckbox_item, this , true);
        titleView = findViewById(ConsultResources.Id.patient_info_multicheckbox_tv);
        multiCheckBoxLayout = findViewById(ConsultResources.Id.patient_info_multicheckbox_tv_layout);

        firstCheckBox = findViewById(ConsultResources.Id.patient_info_multicheckbox_cb_select1);
        firstText = findViewById(ConsultResources.Id.patient_info_multicheckbox_cb_text1);
        secondCheckBox = findViewById(ConsultResources.Id.patient_info_multicheckbox_cb_select2);
        secondText = findViewById(ConsultResources.Id.patient_info_multicheckbox_cb_text2);
        flowTagView = findViewById(ConsultResources.Id.single_info_flow_tag);
        flowTagBackground = findViewById(ConsultResources.Id.single_info_flow_tag_bg);
        firstCheckBox.setOnCheckedChangeListener(this);
        secondCheckBox.setOnCheckedChangeListener(this);
        // The focus listener is set on this layout, not on the check boxes, so validate runs only
        // when the layout itself gains or loses focus.
        setOnFocusChangeListener(this);
    }

    public void setSelectItem(List<SingleInfoFlowTagItemView.FlowTagInfo> list) {
        flowTagView.setDataList(list);
    }

    /**
     * 多项选择框，复选框项
     * @param firstTitle 第一项复选框标题
     * @param secondTitle 第二项复选框标题
     */
    public void setCheckBoxTitle(String firstTitle, String secondTitle) {
        firstText.setText(firstTitle);
        secondText.setText(secondTitle);
    }

    public SingleInfoFlowTagItemView.FlowTagInfo getSelected() {
        return flowTagView.getSelected();
    }

    /**
     * 设置多项选择按钮项(CheckBox组)的布局权重为最大
     */
    public void setMaxLinearLayoutWeight() {
        LinearLayout.LayoutParams layoutParams  = (LayoutParams) multiCheckBoxLayout.getLayoutParams();
        // The replacement params keep only the old width and height and add weight 1, so the group
        // fills the row's leftover space. Margins from the old params are not carried over. The
        // title is then set to wrap its content, so the group, not the title, takes the extra
        // width.
        LayoutParams newParams = new LayoutParams(layoutParams.width, layoutParams.height, 1);
        newParams.gravity = Gravity.CENTER_VERTICAL;
        multiCheckBoxLayout.setLayoutParams(newParams);

        LinearLayout.LayoutParams titleParams  = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box unchecks the other. CompoundButton reports only real state changes, so
        // unchecking a box that is already unchecked makes no nested call.
        if(isChecked) {
            if(buttonView == firstCheckBox) {
                checkedTitle = firstText.getText().toString();
                secondCheckBox.setChecked(false);
                flowTagView.setVisibility(GONE);
                // Choosing the first box hides the tag view and clears its selection, so a tag
                // picked earlier does not survive the switch.
                flowTagView.clearSelection();
                setFlowTagError(null);
            }
            if(buttonView == secondCheckBox) {
                checkedTitle = secondText.getText().toString();
                // Tapping the second box while the first is checked fires a nested call for the
                // first box's uncheck. That call does nothing because the second box is already
                // checked.
                firstCheckBox.setChecked(false);
                flowTagView.setVisibility(VISIBLE);
                setFlowTagError(null);
            }
            if(checkedChangedListener != null) {
                checkedChangedListener.onItemChecked(this, checkedTitle);
            }
        } else {
            // Example: with the first box checked, tapping it again unchecks it. Because the
            // second box is unchecked, the first is set checked again. That nested call runs the
            // isChecked branch, which re-hides the tags and notifies the listener once more. The
            // user therefore cannot clear the choice.
            if(buttonView == firstCheckBox && !secondCheckBox.isChecked()) {
                checkedTitle = firstText.getText().toString();
                firstCheckBox.setChecked(true);
                secondCheckBox.setChecked(false);
            }

            if(buttonView == secondCheckBox && !firstCheckBox.isChecked()) {
                checkedTitle = secondText.getText().toString();
                secondCheckBox.setChecked(true);
                firstCheckBox.setChecked(false);
            }
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setFlowTagError(String message) {
        flowTagView.selectByText(message);
    }

    public String getText() {
        if(firstCheckBox.isChecked()) {
            return firstText.getText().toString();
        } else if(secondCheckBox.isChecked()) {
            return secondText.getText().toString();
        }
        // Returns an empty string, not null, when neither box is checked.
        return "";
    }

    public void setText(String content) {
        // Matching is by exact label text, and content that matches neither label changes nothing.
        // A match goes through onCheckedChanged like a tap, so the tag view and the listener
        // update as well.
        if(firstText.getText().toString().equals(content)) {
            firstCheckBox.setChecked(true);
        } else if(secondText.getText().toString().equals(content)) {
            secondCheckBox.setChecked(true);
        }
    }

    public void setEditable(boolean isEdit) {
        // Only the boxes are disabled; the tag view is left as it is.
        firstCheckBox.setEnabled(isEdit);
        secondCheckBox.setEnabled(isEdit);
    }

    public void setOnCheckedChangedListener(TitleAndCheckBoxItem.CheckedChangeListener listener) {
        this.checkedChangedListener = listener;
    }

    /**
     * Does nothing when no ErrorAlertListener is set.
     */
    public void notifyDataCheckError(String error) {
        if(dataCheckListener != null) {
            dataCheckListener.onError(error);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        validate(hasFocus);
    }

    public void setOnDataCheckListener(ErrorAlertListener listener) {
        this.dataCheckListener = listener;
    }

    public void setNoEmptyCheck() {
        this.noEmptyCheck = true;
    }

    public void disableNoEmptyCheck() {
        this.noEmptyCheck = false;
    }

    public void validate(boolean hasFocus) {
        // Returns at once when noEmptyCheck is set. Otherwise, when focus is lost and no tag is
        // selected, a fixed prompt is sent through notifyDataCheckError, whichever box is checked.
        if(noEmptyCheck) {
            return;
        }

        if(!hasFocus && getSelected() == null) {
            notifyDataCheckError("请选择怀孕状态");
        }
    }

    public interface ErrorAlertListener {
        void onError(String message);
    }
}

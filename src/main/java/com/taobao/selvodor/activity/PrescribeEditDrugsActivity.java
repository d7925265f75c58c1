/*
 * A full-window editor for one prescribed drug's usage: frequency, dose count and unit, days,
 * usage text, note and advice. onCreate binds the views and listeners, then initData loads the
 * frequency and spec choice arrays and the drug item from the intent, and copies the item's first
 * DrugUsageVO into the widgets. Widget callbacks write back into the shared drugUsage object,
 * which sits inside drugItem.drugUsageList, so the drugItem returned on save carries the edits.
 * Changing the frequency count recomputes the day count through calculateTotal. The close button,
 * or a tap above the pop layout, closes the page without setting a result.
 */
package com.taobao.selvodor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.vo.DrugUsageVO;
import com.taobao.selvodor.dr.consult.R;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.alijk.view.AddAndReduceFloatLayout;
import com.taobao.alijk.view.DrAddAndReduceLayout;
import com.taobao.alijk.view.WheelChooserDialog;

import java.util.ArrayList;
import java.util.List;

public class PrescribeEditDrugsActivity extends Activity implements
			View.OnClickListener, DrAddAndReduceLayout.OnDataChangeListener {

	private LinearLayout suggestLayout;
	private EditText usageEdit;
	EditText orderEdit,suggestEdit;
	private TextView closeButton;
	DrAddAndReduceLayout dayLayout;
	private AddAndReduceFloatLayout doseCountLayout;
	TextView frequencySpinner;
	private DrAddAndReduceLayout frequencyCountLayout;
	private TextView saveButton;
	private RelativeLayout popLayout;
	private String[] frequencyArray;
	private String[] specArray;
	ConsultPrescriptionDrugListItem drugItem;
	DrugUsageVO drugUsage;
	private TextView drugNameView;
	private int jumpType;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selvodor_dr_revisit_prescribe_drugs_item_edit);
		// Stretches the dialog-style window to fill the screen, so taps above the pop layout land
		// in this activity and onTouchEvent can close it.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popLayout = (RelativeLayout) findViewById(R.id.prescribe_drugs_pop_layout);
		usageEdit = (EditText) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_usage_edit);
		frequencySpinner = (TextView) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_frequency_spinner);
		frequencyCountLayout = (DrAddAndReduceLayout) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_frequency_count);

		closeButton = (TextView) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_edit_close);
		saveButton = (TextView) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_save_button);
		drugNameView = (TextView) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_name);
		suggestLayout = (LinearLayout) findViewById(R.id.selvodor_dr_drugs_item_suggest_layout);
		suggestEdit = (EditText) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_suggest_edit);
		doseCountLayout = (AddAndReduceFloatLayout) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_count_operation);
		doseCountLayout.showAfterSpinner();
		// Caps both the dose count and the day count at 999.
		doseCountLayout.setMax(999);
		dayLayout = (DrAddAndReduceLayout)findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_day_operation);
		dayLayout.setMax(999);
		orderEdit = (EditText) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_order_edit);

		closeButton.setOnClickListener(this);
		frequencySpinner.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		frequencyCountLayout.setOnDataChange(this);
		doseCountLayout.setOnDataChange(new DoseChangeListener(this));
		dayLayout.setOnDataChange(this);
		dayLayout.setMax(999);
		usageEdit.setOnClickListener(this);
		usageEdit.addTextChangedListener(new UsageTextWatcher(this));
		orderEdit.addTextChangedListener(new OrderTextWatcher(this));
		suggestEdit.addTextChangedListener(new SuggestTextWatcher(this));
		// Listeners and text watchers are attached before data is bound, so the setText and
		// setNumber calls in bindDrugItem also reach them.
		initData();
	}

	private void initData() {
		dayLayout.showAfterText();
		dayLayout.setAfterText("日");

		frequencyArray = getResources().getStringArray(R.array.drugs_frequency_array);
		// Shows the first frequency as a default; bindDrugItem replaces it when the usage already
		// has a frequency.
		frequencySpinner.setText(frequencyArray[0]);

		specArray = getResources().getStringArray(R.array.drugs_spec_array);
		doseCountLayout.setSelectStringList(specArray);

		// If the extra is missing, bindDrugItem returns at once and drugUsage stays null, so
		// onDataChanged ignores every change and save returns a null item.
		drugItem = (ConsultPrescriptionDrugListItem) getIntent().getSerializableExtra("drugItemBean");
		bindDrugItem(drugItem);
		jumpType = getIntent().getIntExtra("jumpType", -1);

	}

	private void bindDrugItem(ConsultPrescriptionDrugListItem item) {
		if (null == item) {
			return;
		}

		// Makes sure the item has at least one usage entry; only the first entry is edited here,
		// and a new empty one is attached to the item itself.
		List<DrugUsageVO> drugUsageList = item.drugUsageList;
		if (null == drugUsageList || drugUsageList.size() == 0) {
			drugUsageList = new ArrayList<DrugUsageVO>();
			drugUsage = new DrugUsageVO();
			drugUsageList.add(drugUsage);
			item.drugUsageList = drugUsageList;
		}else{
			drugUsage = drugUsageList.get(0);
		}
		//新建处方的时候 其实数据并不全 需要手动处理一下
		String days = drugUsage.getDays();
		item.loadEditItemText();

		drugNameView.setText(item.drugEditText);
		frequencyCountLayout.setNumber(drugUsage.getFrequencyValue());
		frequencyCountLayout.showAfterText();
		frequencyCountLayout.setAfterText(drugUsage.getFrequencyUnit());

		doseCountLayout.setNumber(drugUsage.getDoseValue());
		doseCountLayout.showAfterSpinner();
		usageEdit.setText(drugUsage.getDrugUsage());
		orderEdit.setText(item.note);
		// Stored advice always shows the advice section. Without advice, the section is hidden and
		// cleared only when isShowMedicalAdvice is false; otherwise it keeps its layout
		// visibility.
		if (!TextUtils.isEmpty(item.medicalAdvice)) {
			suggestLayout.setVisibility(View.VISIBLE);
			suggestEdit.setText(item.medicalAdvice);
		} else if(!item.isShowMedicalAdvice) {
			suggestLayout.setVisibility(View.GONE);
			suggestEdit.setText("");
		}

		//未设置时取第一项作为默认值
		if (!TextUtils.isEmpty(drugUsage.getFrequency())) {
			frequencySpinner.setText(drugUsage.getFrequency());
		}else{
			drugUsage.setFrequency(frequencyArray[0]);
		}
		if (!TextUtils.isEmpty(drugUsage.getMeasureUnit())) {
			doseCountLayout.setAfterText(drugUsage.getMeasureUnit());
		}else{
			drugUsage.setMeasureUnit(specArray[0]);
		}
		dayLayout.setNumber(days);
	}

	/**
	 * Rescales the day count so the total amount stays the same: ceil(unitPerDay * total *
	 * originalFrequency * originalDose / (frequency * dose)). For example, 1 * 7 * 3 * 2 / (2 * 2)
	 * = 10.5 rounds up to 11. Null or non-numeric values throw and are swallowed, which returns
	 * "". A zero current frequency or dose does not throw: float division gives infinity, and the
	 * int cast turns that into Integer.MAX_VALUE.
	 */
	final String calculateTotal(){
		String total = "";
		try{
			Float daily = Float.valueOf(drugItem.unitPerDay);
			Float dayCnt = Float.valueOf(drugItem.total);
			Float baseF = Float.valueOf(drugUsage.getOriginalFrequencyValue());
			Float baseD = Float.valueOf(drugUsage.getOriginalDoseValue());

			Float currentF = Float.valueOf(drugUsage.getFrequencyValue());
			Float currentD = Float.valueOf(drugUsage.getDoseValue());
			int unit = (int) Math.ceil(daily * dayCnt * baseF * baseD / (currentF * currentD));
			total = unit + "";
		}catch(Exception e){

		}
		return total;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Releasing a touch above the top edge of the pop layout closes the page; the event still
		// passes to the default handler.
		final View decorView = findViewById(R.id.prescribe_drugs_pop_layout);
		int contrlsTop = decorView.getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < contrlsTop) {
				finish();
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.selvodor_dr_revisit_prescribe_drugs_item_usage_edit){ //用法 点击
			UTHelper.trackEvent("Page_Edit_Drugs_DoseUsage");
		}else if(v.getId() == R.id.selvodor_dr_revisit_prescribe_drugs_item_order_edit){ // 备注 点击
			UTHelper.trackEvent("Page_Edit_Drugs_Order_Edit");
		}else if (v.getId() == R.id.selvodor_dr_revisit_prescribe_drugs_edit_close) {//关闭
			finish();
		} else if (v.getId() == R.id.selvodor_dr_revisit_prescribe_drugs_item_frequency_spinner) { //频率 点击
			// All three wheels receive the frequency array, but the middle and right wheels are
			// hidden, so only the left one is used. It starts at the frequency currently shown.
			final WheelChooserDialog.Builder builder = new WheelChooserDialog.Builder(PrescribeEditDrugsActivity.this, frequencyArray, frequencyArray, frequencyArray, -1);
			builder.setLeftInitialValue(frequencySpinner.getText().toString());
			builder.hideMiddleWheel();
			builder.hideRightWheel();
			builder.setOnChooseListener(new FrequencyPickListener(this));
			final WheelChooserDialog dialog = builder.create();
			dialog.show();
		} else if (v.getId() == R.id.selvodor_dr_revisit_prescribe_drugs_item_save_button) {
			UTHelper.trackEvent("Page_Edit_Drugs_Save");
			// Nothing is returned unless the dose widget accepts its input. The result carries the
			// same drugItem, whose first usage entry holds the edits.
			if (doseCountLayout.validateInput() == false) {
				return ;
			}
			Intent data = new Intent();
			data.putExtra("drugItemBean",drugItem);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onDataChanged(View view, String number, String old, String newValue, String textAfter) {
		// A null drugUsage means no drug item was bound, so there is nothing to update.
		if (null == drugUsage) {
			return;
		}
		if (view.getId() == R.id.selvodor_dr_revisit_prescribe_drugs_item_day_operation){ //天数联动
			UTHelper.trackEvent("Page_Edit_Drugs_Day_Button");
			// A day change only stores the new number; it does not touch frequency or dose.
			drugUsage.setDays(number);
		} else if(view.getId() == R.id.selvodor_dr_revisit_prescribe_drugs_item_frequency_count){  // 频率联动计算天数
			UTHelper.trackEvent("Page_Edit_Drugs_Frequency_Count_Button");
			drugUsage.setFrequencyValue(number);
			// A frequency change stores the new value and then rewrites the day widget from
			// calculateTotal, which may be "" when a value cannot be parsed.
			dayLayout.setNumber(calculateTotal());
		}
	}

	@Override
	public void onValueClamped() {
	}
}

/*
 * Shows a patient header: the constructors inflate one layout into this frame and keep references
 * to its children. The public setters then push an image URL, a name, gender and age text and the
 * foot send text into those children. The header area and the foot send text share whatever click
 * listener is passed in, so that listener has to tell them apart by the clicked view. Visibility
 * of the foot send text is set by both hideFootSend and setFootSendEnabled, and the last call
 * wins.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class PatientInfoView extends FrameLayout {

	private JKUrlImageView headerImage;
	private TextView nameText;
	private TextView genderAgeText;
	private TextView footSendText;
	private Context context;
	private RelativeLayout headerLayout;
	private ImageView networkErrorIcon;

	public PatientInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public PatientInfoView(Context context) {
		this(context, null);
	}

	public PatientInfoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initViews(Context context) {
		this.context = context;
		// Inflating with this as root attaches the layout's views first, and the findViewById
		// lookups below rely on that.
		inflate(getContext(), ConsultResources.Layout2.selvodor_dr_consult_patient_info_header_layout, this);
		headerLayout = (RelativeLayout) findViewById(ConsultResources.Id.selvodor_patient_info_header_layout);
		headerImage = (JKUrlImageView) findViewById(ConsultResources.Id.selvodor_patient_header_view);
		headerImage.setFastCircleViewFeature();
		networkErrorIcon=(ImageView)findViewById(ConsultResources.Id.network_error_icon);
		nameText = (TextView) findViewById(ConsultResources.Id.selvodor_patient_name);
		genderAgeText = (TextView) findViewById(ConsultResources.Id.selvodor_patient_gender_age);
		footSendText = (TextView) findViewById(ConsultResources.Id.selvodor_patient_info_complement_send_text);
	}

	public void setSubViewOnClickListener( OnClickListener onClickListener) {
		headerLayout.setOnClickListener(onClickListener);
		footSendText.setOnClickListener(onClickListener);
	}

	public void setPatientHeaderImage(String imageUrl) {
		headerImage.setImageUrl(imageUrl);
	}

	/**
	 * True shows networkErrorIcon. False uses INVISIBLE, so the icon keeps its layout space.
	 */
	public void setShowReaName(boolean isRealName){
		if(isRealName){
			networkErrorIcon.setVisibility(VISIBLE);
		}else{
			networkErrorIcon.setVisibility(INVISIBLE);
		}
	}
	public void setPatientName(String patientName) {
		nameText.setText(patientName);
	}

	public void setGenderAge(String genderAgeText) {
		this.genderAgeText.setText(genderAgeText);
	}

	public void hideFootSend() {
		footSendText.setVisibility(View.GONE);
	}

	/**
	 * The text is shown first. With true it is enabled and turned green. With false the GONE below
	 * undoes that VISIBLE, so the call acts like hideFootSend and leaves any earlier enabled state
	 * and colour as they were.
	 */
	public void setFootSendEnabled(boolean isPatientInfoComplemented) {
		footSendText.setVisibility(VISIBLE);
		if (isPatientInfoComplemented) {
			footSendText.setEnabled(true);
			footSendText.setTextColor(getContext().getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_green_00b4a4));
		} else {
			footSendText.setVisibility(View.GONE);
		}
	}
	
	public void setFootSendText(String value) {
		this.footSendText.setText(value);
	}

}

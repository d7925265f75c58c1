/*
 * Builds and reuses a medical-record card row for a consult detail list. getView inflates the card
 * only when no view is passed in, caches its child views in a holder stored as the view's tag,
 * then bindCard fills in the time, the patient name and a gender/age line. The card's side margins
 * depend on rsType, and its bottom padding depends on isFoot. Tapping the card posts a
 * PrescriptionPreviewEvent on the default EventBus.
 */
package com.taobao.selvodor.adapter.consult;


import com.taobao.alijk.adapter.consult.ViewProvider;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.business.out.vo.ConsultDetailMedicalRecord;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.SystemUtils;

public class ConsultDetailAdapter2 implements ViewProvider {

	@Override
	public View getView(Context context, View view, LayoutInflater inflater, Object item, int position) {
		// A recycled view already carries its holder in its tag, and the cast below relies on
		// that, so the holder is created only together with a new view.
		if (view == null) {
			view = inflateCardView(context, inflater);
			MedicalRecordCardViewHolder viewHolder = new MedicalRecordCardViewHolder(view);
			view.setTag(viewHolder);
		}

		bindCard(context, (MedicalRecordCardViewHolder) view.getTag(), (ConsultDetailListItem) item);
		return view;
	}

	private View inflateCardView(Context context, LayoutInflater inflater) {
		return inflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_medical_record_card, null);
	}

	public class MedicalRecordCardViewHolder {
		public View itemView;
		public RelativeLayout card;
		public TextView nameText;
		public TextView genderText;
		public TextView timeText;

		MedicalRecordCardViewHolder(View itemView) {
			this.itemView = itemView;
			this.timeText = (TextView) itemView.findViewById(ConsultResources.Id.selvodor_dr_consult_detail_time);
			this.card = (RelativeLayout) itemView.findViewById(
					ConsultResources.Id.selvodor_dr_consult_medical_record_card);
			this.nameText = (TextView) itemView.findViewById(ConsultResources.Id.medical_record_card_name);
			this.genderText = (TextView) itemView.findViewById(ConsultResources.Id.medical_record_card_gender);
		}
	}

	private void bindCard(Context context, MedicalRecordCardViewHolder viewHolder, ConsultDetailListItem item) {
		// A null or empty time hides the label, so a recycled row never shows the time of the item
		// it held before.
		if (TextUtils.isEmpty(item.time)) {
			viewHolder.timeText.setVisibility(View.GONE);
		} else {
			viewHolder.timeText.setVisibility(View.VISIBLE);
			viewHolder.timeText.setText(item.time);
		}

		// If either object is null, the name and gender texts are not touched here.
		if (item.dialogContentVO != null && item.dialogContentVO.medicalRecord != null) {
			ConsultDetailMedicalRecord record = item.dialogContentVO.medicalRecord;
			viewHolder.nameText.setText(record.name);
			viewHolder.genderText.setText(buildGenderAge(record));
		}
		viewHolder.card.setOnClickListener(new PrescriptionPreviewClickListener2(this));
		// The cast needs the card's parent in the layout to be a RelativeLayout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.card.getLayoutParams();
		// With rsType 1 the margins are 0dp left and 40dp right. Any other value mirrors them to
		// 40dp left and 0dp right.
		if (item.rsType == 1) {
			lp.leftMargin = SystemUtils.dp2px(context, 0);
			lp.rightMargin = SystemUtils.dp2px(context, 40);
		} else {
			lp.leftMargin = SystemUtils.dp2px(context, 40);
			lp.rightMargin = SystemUtils.dp2px(context, 0);
		}
		// The new params are set back so the changed margins take effect in the next layout pass.
		viewHolder.card.setLayoutParams(lp);
		// Both cases give 15dp of top padding. Only isFoot rows also get 15dp at the bottom.
		if (item.isFoot) {
			viewHolder.itemView.setPadding(0, SystemUtils.dp2px(context, 15), 0, SystemUtils.dp2px(context, 15));
		} else {
			viewHolder.itemView.setPadding(0, SystemUtils.dp2px(context, 15), 0, 0);
		}

	}

	/**
	 * Joins the non-null parts with a comma. Gender "M" and age "30" give "M,30", age alone gives
	 * "30", and neither gives "".
	 */
	private String buildGenderAge(ConsultDetailMedicalRecord record) {
		StringBuffer sb = new StringBuffer();
		if (record.gender != null) {
			sb.append(record.gender);
		}
		if (record.gender != null && record.age != null) {
			sb.append(",");
		}
		if (record.age != null) {
			sb.append(record.age);
		}
		return sb.toString();
	}
}

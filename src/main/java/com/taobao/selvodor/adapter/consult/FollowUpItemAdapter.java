/*
 * Renders one follow-up message row from a ConsultFollowUpListItem. getView inflates the row once
 * and stores a FollowUpViewHolder as its tag, and bindView reads the holder back. bindView
 * shortens the patient note name and disease tag, loads the avatar by URL, and shows the notify
 * image only when the unread count parses to a positive number. Each bind attaches new click and
 * long-click listeners, which post ConsultFollowUpEvent with action 1 or 2.
 */
package com.taobao.selvodor.adapter.consult;


import com.taobao.alijk.adapter.consult.ViewProvider;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.business.out.ConsultFollowUpListItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class FollowUpItemAdapter implements ViewProvider {
	private static final String TAG = "u";

	@Override
	public View getView(Context context, View view, LayoutInflater inflater, Object item, int position) {
		if (view == null) {
			view = inflateItemView(inflater);
			FollowUpViewHolder viewHolder = new FollowUpViewHolder(view);
			view.setTag(viewHolder);
		}
		bindView(context, view, item, position);
		return view;
	}

	private View inflateItemView(LayoutInflater inflater) {
		return inflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_message_home_item, null);
	}

	/**
	 * Looks up the child views once per inflated row, so later binds skip findViewById.
	 */
	private class FollowUpViewHolder {
		View itemView;
		TextView nameText;
		TextView illTagText;
		TextView messageText;
		TextView dataText;
		JKUrlImageView iconImage;
		JKUrlImageView notifyImage;

		FollowUpViewHolder(View itemView) {
			this.itemView = itemView;
			this.nameText = (TextView) itemView.findViewById(ConsultResources.Id.selvodor_dr_consult_message_item_name);
			this.illTagText = (TextView) itemView.findViewById(
					ConsultResources.Id.selvodor_dr_consult_message_item_ill_tag);
			this.messageText = (TextView) itemView.findViewById(
					ConsultResources.Id.selvodor_dr_consult_message_item_message);
			this.dataText = (TextView) itemView.findViewById(ConsultResources.Id.selvodor_dr_consult_message_item_data);
			this.iconImage = (JKUrlImageView) itemView.findViewById(
					ConsultResources.Id.selvodor_dr_consult_message_item_icon);
			this.notifyImage = (JKUrlImageView) itemView.findViewById(
					ConsultResources.Id.selvodor_dr_consult_message_notify);
			// The avatar is drawn round, with the default avatar shown both while loading and on a
			// load error.
			iconImage.setFastCircleViewFeature();
			iconImage.setPlaceHoldImageResId(ConsultResources.DrawableRes2.selvodor_ui_default_avatar);
			iconImage.setErrorImageResId(ConsultResources.DrawableRes2.selvodor_ui_default_avatar);
			notifyImage.setFastCircleViewFeature();
		}
	}

	private void bindView(Context context, View view, Object item, int position) {
		// A null item returns before anything is set, so the row keeps whatever it last showed.
		if (item == null) {
			return;
		}
		ConsultFollowUpListItem follow = (ConsultFollowUpListItem) item;
		FollowUpViewHolder viewHolder = (FollowUpViewHolder) view.getTag();
		TextView nameText = viewHolder.nameText;
		TextView illTagText = viewHolder.illTagText;
		TextView messageText = viewHolder.messageText;
		TextView dataText = viewHolder.dataText;
		JKUrlImageView iconImage = viewHolder.iconImage;
		JKUrlImageView notifyImage = viewHolder.notifyImage;

		if (!TextUtils.isEmpty(follow.patienUserNoteName)) {
			// Names longer than 6 characters are cut: "ABCDEFGH" becomes "ABCDEF...". A name of
			// exactly 6 characters shows whole.
			if (follow.patienUserNoteName.length() > 6) {
				nameText.setText(follow.patienUserNoteName.substring(0, 6) + "...");
			} else {
				nameText.setText(follow.patienUserNoteName);
			}
		} else {
			// Clearing the text stops a recycled row from keeping the previous patient's name.
			nameText.setText("");
		}

		if (!TextUtils.isEmpty(follow.patientDiseases)) {
			// Disease tags are capped at 8 characters plus "...". For example, a 10-character tag
			// keeps its first 8.
			if (follow.patientDiseases.length() > 8) {
				illTagText.setText(follow.patientDiseases.substring(0, 8) + "...");
			} else {
				illTagText.setText(follow.patientDiseases);
			}
		} else {
			illTagText.setText("");
		}

		iconImage.setImageUrl(follow.patientUserPic);
		messageText.setText(follow.lastContent);
		dataText.setText(follow.lastGmtCreateStr);
		try {
			// A count of 3 shows the notify image, while 0 or a negative value hides it. A value
			// that fails to parse throws, and the catch hides the image too.
			int readCount = Integer.valueOf(follow.doctorNotReadCount).intValue();
			if (readCount > 0) {
				notifyImage.setVisibility(View.VISIBLE);
			} else {
				notifyImage.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			notifyImage.setVisibility(View.GONE);
		}

		// The listeners are rebuilt on every bind so they hold the current item, not the one the
		// recycled view showed before.
		view.setOnLongClickListener(new FollowUpLongClickListener(this, follow));
		view.setOnClickListener(new FollowUpClickListener(this, follow));
	}
}

/*
 * Builds one row of a patient list: an optional letter header, an avatar, a name, a date and
 * optional gender, age and disease fields. The holder is created and the avatar configured only at
 * inflate time. Each bind refills every field and installs a click listener that opens the patient
 * detail screen by class name with the patient id.
 */
package com.taobao.selvodor.dr.adapter.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.dr.business.out.PatientsListItemOutData;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class PatientsListProvider implements IViewProvider {

	@Override
	public View getItemView(Context context, View convertView,
                            LayoutInflater inflater, Object originData, int position) {
		// Recycled rows already carry their ViewHolder tag, so bindItemView reads the holder from
		// the tag in both cases.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.selvodor_dr_patient_patients_list_item, null);
			ViewHolder viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}

		bindItemView(context, convertView, originData, position);

		return convertView;
	}

	private void bindItemView(final Context context, View convertView,
                              Object originData, int position) {

		ViewHolder holder = (ViewHolder) convertView.getTag();
		final PatientsListItemOutData itemData = (PatientsListItemOutData) originData;

		// A non-empty nameInitialFlag shows as a section header above the row; otherwise the
		// header is hidden, so recycled rows don't keep a stale letter.
		if (!TextUtils.isEmpty(itemData.nameInitialFlag)) {
			holder.title.setText(itemData.nameInitialFlag);
			holder.title.setVisibility(View.VISIBLE);
		} else {
			holder.title.setVisibility(View.GONE);
		}
		holder.photo.setImageUrl(itemData.patientPic);
		// A doctor-set noteName takes precedence over the patient's nickName.
		if (!TextUtils.isEmpty(itemData.noteName)) {
			holder.name.setText(itemData.noteName);
		} else {
			holder.name.setText(itemData.nickName);
		}
		holder.time.setText(itemData.createDate);

		if (!TextUtils.isEmpty(itemData.gender)) {
			holder.gender.setText(itemData.gender);
			holder.gender.setVisibility(View.VISIBLE);
		} else {
			holder.gender.setVisibility(View.GONE);
		}
		// Zero or negative ages hide the age field instead of showing 0.
		if (itemData.age > 0) {
			holder.age.setText(itemData.age + "岁");
			holder.age.setVisibility(View.VISIBLE);
		} else {
			holder.age.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(itemData.diseases)) {
			holder.diseases.setText(itemData.diseases);
			holder.diseases.setVisibility(View.VISIBLE);
		} else {
			holder.diseases.setVisibility(View.GONE);
		}

		// A new listener is set on each bind so it captures this item's data; a recycled row then
		// opens the patient it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				UTHelper.ctrlClicked("Page_Patient_Item_Click_Button");

				Bundle bundle = new Bundle();
				// The detail screen receives the id under the key patient_id and is started by its
				// fully qualified class name.
				bundle.putString("patient_id", itemData.patientId);
				ActivityJumpUtil.getInstance().openActivityByNameWithBundle(context,
						"com.taobao.ecoupon.activity.PatientInfoDetailActivity",
						bundle);
			}
		});

	}

	class ViewHolder {
		TextView title;

		JKUrlImageView photo;
		TextView name;

		TextView gender;
		TextView age;
		TextView diseases;

		TextView time;

		ViewHolder(View view) {
			title =  (TextView)view.findViewById(R.id.selvodor_dr_patient_item_title);
			photo = (JKUrlImageView) view.findViewById(R.id.selvodor_dr_patient_item_photo);
			// Avatar shape and the placeholder and error images are set once per inflated view,
			// since they are the same for every patient.
			photo.setFastCircleViewFeature();
			photo.setPlaceHoldImageResId(R.drawable.selvodor_ui_default_avatar);
			photo.setErrorImageResId(R.drawable.selvodor_ui_default_avatar);
			name = (TextView)view.findViewById(R.id.selvodor_dr_patient_item_name);
			time = (TextView)view.findViewById(R.id.selvodor_dr_patient_item_time);
			gender =  (TextView)view.findViewById(R.id.selvodor_dr_patient_item_gender);
			age =  (TextView)view.findViewById(R.id.selvodor_dr_patient_item_age);
			diseases =  (TextView)view.findViewById(R.id.selvodor_dr_patient_item_diseases);
		}
	}
}

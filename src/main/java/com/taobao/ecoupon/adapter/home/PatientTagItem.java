/*
 * Renders one patient row for adding patients to a tag. getView inflates the row once and stores a
 * PatientTagHolder in its tag. bindPatientTag then fills the initial letter, checkbox state,
 * photo, name, date, gender, age and diseases from TagAddPatientsListItemOutData, and attaches a
 * new PatientTagClickListener bound to that data item. Selection lives on the data item, so
 * recycled rows show each patient's own state.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.dr.patient.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.business.out.TagAddPatientsListItemOutData;

public class PatientTagItem implements ViewProvider {
    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selvodor_dr_patient_activity_tag_add_patient_list_item, null);
            PatientTagHolder holder = new PatientTagHolder(convertView);
            convertView.setTag(holder);
        }
        bindPatientTag(context, convertView, data, position);
        return convertView;
    }

    /**
     * Each optional field is either set and shown or hidden with GONE, so a recycled row never
     * displays text left over from its previous patient.
     */
    private void bindPatientTag(Context context, View convertView, Object data, int position) {
        PatientTagHolder holder = (PatientTagHolder) convertView.getTag();
        TagAddPatientsListItemOutData patientData = (TagAddPatientsListItemOutData) data;
        if (!TextUtils.isEmpty(patientData.nameInitialFlag)) {
            holder.nameInitialView.setText(patientData.nameInitialFlag);
            holder.nameInitialView.setVisibility(View.VISIBLE);
        } else {
            holder.nameInitialView.setVisibility(View.GONE);
        }

        // The disabled look wins over checked: a patient that already has the tag shows the
        // disabled checkbox even if checked is true.
        if (patientData.containsThisTag) {
            holder.checkView.setBackgroundResource(R.drawable.selvodor_dr_patient_checkbox_selector_unenabled);
        } else if (patientData.checked) {
            holder.checkView.setBackgroundResource(R.drawable.selvodor_dr_patient_checkbox_selector_checked);
        } else {
            holder.checkView.setBackgroundResource(R.drawable.selvodor_dr_patient_checkbox_selector_unchecked);
        }
        holder.photoView.setImageUrl(patientData.patientPic);
        // A non-empty note name is preferred; otherwise the nickname is shown, even when that is
        // empty too.
        if (!TextUtils.isEmpty(patientData.noteName)) {
            holder.noteNameView.setText(patientData.noteName);
        } else {
            holder.noteNameView.setText(patientData.nickName);
        }
        holder.createTimeView.setText(patientData.createDate);

        if (!TextUtils.isEmpty(patientData.gender)) {
            holder.genderView.setText(patientData.gender);
            holder.genderView.setVisibility(View.VISIBLE);
        } else {
            holder.genderView.setVisibility(View.GONE);
        }

        // An age of 0 or below hides the label; an age of 35 is shown as "35岁".
        if (patientData.age > 0) {
            holder.ageView.setText(patientData.age + "岁");
            holder.ageView.setVisibility(View.VISIBLE);
        } else {
            holder.ageView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(patientData.diseases)) {
            holder.diseasesView.setText(patientData.diseases);
            holder.diseasesView.setVisibility(View.VISIBLE);
        } else {
            holder.diseasesView.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind because the recycled row may now show a
        // different data item.
        convertView.setOnClickListener(new PatientTagClickListener(this, patientData, holder));
    }

    /**
     * Caches the row's child views; it is built once per inflated row in getView and read back
     * from the view tag on each bind.
     */
    class PatientTagHolder {
        TextView nameInitialView;
        ImageView checkView;
        JKUrlImageView photoView;
        TextView noteNameView;
        TextView createTimeView;
        TextView genderView;
        TextView ageView;
        TextView diseasesView;

        PatientTagHolder(View view) {
            nameInitialView = (TextView) view.findViewById(R.id.selvodor_dr_patient_item_title);
            checkView = (ImageView) view.findViewById(R.id.selvodor_dr_patient_item_check);
            photoView = (JKUrlImageView) view.findViewById(R.id.selvodor_dr_patient_item_photo);
            // The placeholder and error images both use the default avatar, so rows without a
            // loadable photo still show one.
            photoView.setFastCircleViewFeature();
            photoView.setPlaceHoldImageResId(R.drawable.selvodor_ui_default_avatar);
            photoView.setErrorImageResId(R.drawable.selvodor_ui_default_avatar); //图片加载失败 ImageView的资源路径
            noteNameView = (TextView) view.findViewById(R.id.selvodor_dr_patient_item_name);
            createTimeView = (TextView) view.findViewById(R.id.selvodor_dr_patient_item_time);
            genderView = (TextView) view.findViewById(R.id.selvodor_dr_patient_item_gender);
            ageView = (TextView) view.findViewById(R.id.selvodor_dr_patient_item_age);
            diseasesView = (TextView) view.findViewById(R.id.selvodor_dr_patient_item_diseases);
        }
    }
}

/*
 * Renders one row of the patient list from a PatientsListItemOutData: header title, avatar,
 * display name, date, gender, age and diseases. It also makes the whole row open that patient's
 * detail screen. getView inflates each row view once and stores a PatientViewHolder as its tag,
 * and bindData reads that tag back on every call. Title, gender, age and diseases are hidden when
 * empty instead of keeping stale text from a recycled row.
 */
package com.taobao.alijk.dr.consult2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.business.out.PatientsListItemOutData;
import com.taobao.alijk.dr.res.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class PatientsListAdapter implements ViewProvider{

    @Override
    public View getView(Context context, View convertView, LayoutInflater layoutInflater, Object object, int position) {
        // Only a newly inflated view gets a holder. bindData relies on every view passed in having
        // been inflated by this method.
        if (convertView == null){
            convertView = layoutInflater.inflate(R.layout.selvodor_dr_patient_patients_list_item,null);
            PatientViewHolder viewHolder = new PatientViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        bindData(context, convertView, object, position);
        return convertView;
    }

    private void bindData(Context context,View convertView,Object object, int position){
        PatientViewHolder viewHolder = (PatientViewHolder)convertView.getTag();
        PatientsListItemOutData data = (PatientsListItemOutData)object;
        // The title shows only when nameInitialFlag is non-empty, so only rows carrying that flag
        // get a header.
        if (!TextUtils.isEmpty(data.nameInitialFlag)){
            viewHolder.titleView.setText(data.nameInitialFlag);
            viewHolder.titleView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.titleView.setVisibility(View.GONE);
        }
        viewHolder.photoView.setImageUrl(data.patientPic);
        // A non-empty note name is shown in place of the nickname.
        if(!TextUtils.isEmpty(data.noteName)){
            viewHolder.nameView.setText(data.noteName);
        }else{
            viewHolder.nameView.setText(data.nickName);
        }
        viewHolder.timeView.setText(data.createDate);
        if (!TextUtils.isEmpty(data.gender)){
            viewHolder.genderView.setText(data.gender);
            viewHolder.genderView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.genderView.setVisibility(View.GONE);
        }
        // An age of zero or less hides the age view instead of showing "0岁".
        if (data.age > 0){
            viewHolder.ageView.setText(data.age+"岁");
            viewHolder.ageView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.ageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.diseases)){
            viewHolder.diseasesView.setText(data.diseases);
            viewHolder.diseasesView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.diseasesView.setVisibility(View.GONE);
        }
        // A new listener on each bind ties the click to the patient bound now, not the one this
        // recycled view first showed.
        convertView.setOnClickListener(new PatientItemClickListener(this,data,context));
    }

    class PatientViewHolder{
        TextView titleView;

        JKUrlImageView photoView;

        TextView nameView;

        TextView timeView;

        TextView genderView;

        TextView ageView;

        TextView diseasesView;

        PatientViewHolder(View convertView){
            titleView = (TextView)convertView.findViewById(R.id.selvodor_dr_patient_item_title);
            photoView = (JKUrlImageView)convertView.findViewById(R.id.selvodor_dr_patient_item_photo);
            // Avatar styling is set once per inflated view: round, with the default avatar both
            // while loading and on error.
            photoView.setFastCircleViewFeature();
            photoView.setPlaceHoldImageResId(R.drawable.selvodor_ui_default_avatar);
            photoView.setErrorImageResId(R.drawable.selvodor_ui_default_avatar);
            nameView = (TextView)convertView.findViewById(R.id.selvodor_dr_patient_item_name);
            timeView = (TextView)convertView.findViewById(R.id.selvodor_dr_patient_item_time);
            genderView = (TextView)convertView.findViewById(R.id.selvodor_dr_patient_item_gender);
            ageView = (TextView)convertView.findViewById(R.id.selvodor_dr_patient_item_age);
            diseasesView = (TextView)convertView.findViewById(R.id.selvodor_dr_patient_item_diseases);
        }
    }
}

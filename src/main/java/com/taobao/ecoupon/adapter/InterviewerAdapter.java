/*
 * Shows a list of interviewed patients with name, phone and last call date, and opens a patient's
 * detail page when their row is tapped. setData replaces the list by reference without notifying.
 * getView inflates or recycles a row and caches its child views in a ViewHolder tag. bindView
 * fills those views and attaches an InterviewerClickListener carrying that row's record. The
 * listener calls back into openPatientDetails, which packs the record's user id into a Bundle and
 * starts the detail activity.
 */
package com.taobao.ecoupon.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.dr.patient.PatientResources;
import com.taobao.ecoupon.business.out.InterviewerOutData;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.List;

public class InterviewerAdapter extends BaseAdapter
{

    private List<InterviewerOutData> data;


    public void setData(List<InterviewerOutData> data) {
        this.data = data;
    }

    @Override public int getCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    /**
     * Returns the record itself, or null when no list has been set.
     */
    @Override public Object getItem(int position) {
        if (data == null) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if (data == null || null == data.get(position))
            return null;
        ViewHolder viewHolder;
        if (convertView == null) {

            // Inflated with the application context and no parent. The holder caches the four
            // child lookups so findViewById runs only once per row view.
            convertView = LayoutInflater.from(GlobalConfig.getApplication()
                    .getApplicationContext()).inflate(PatientResources.Layout.jk_care_remind_item, null);
            viewHolder = new ViewHolder();
            viewHolder.date = (TextView)convertView.findViewById(PatientResources.Id.care_remind_item_date);
            viewHolder.name = (TextView)convertView.findViewById(PatientResources.Id.care_remind_item_name);
            viewHolder.phone = (TextView)convertView.findViewById(PatientResources.Id.care_remind_item_phone);
            viewHolder.layout = (RelativeLayout)convertView.findViewById(PatientResources.Id.care_remind_item_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Binding runs for both new and recycled rows, so each row shows the record at its current
        // position.
        bindView(viewHolder, data.get(position));
        return convertView;
    }

    private void bindView(ViewHolder viewHolder, InterviewerOutData data) {
        if (viewHolder == null || data == null)
            return;
        viewHolder.name.setText(data.getUserName());
        viewHolder.phone.setText(data.getPhoneNum());
        viewHolder.date.setText(data.getLastCalledDate());
        // A new listener is attached on every bind so a recycled row opens the record it now
        // shows, not the one it showed before.
        viewHolder.layout.setOnClickListener(new InterviewerClickListener(this,data));

    }
    /**
     * Package-private so InterviewerClickListener can call it. A null record does nothing;
     * otherwise the patient id travels to the detail activity under the key "userId".
     */
    void openPatientDetails(InterviewerOutData data) {
        if (data == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("userId", data.getUserId());
        ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(GlobalConfig.getApplication()
                 .getApplicationContext(), "com.briretec.manager",
                 "com.taobao.ecoupon.activity.PatientsDetailsActivity", bundle);
    }

    /**
     * Holds the cached child views. Its private fields are still readable from the outer adapter
     * because it is an inner class.
     */
    public class ViewHolder {
        private TextView name;
        private TextView phone;
        private TextView date;
        private RelativeLayout layout;

    }


}

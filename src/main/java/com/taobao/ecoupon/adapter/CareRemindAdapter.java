/*
 * Backs a list of patient care reminders, showing each patient's name, phone and last-called date.
 * Tapping a row's layout opens the patient details screen with that patient's userId. A null list
 * is allowed: getCount gives 0, getItem gives null, and getView returns null for a null list or
 * null entry. getView reuses rows through a RemindItemViewHolder kept in the view tag, then
 * bindView fills it. Each method first checks the static $ipChange and, when it is set, forwards
 * the call to its ipc$dispatch instead of running its body.
 */
package com.taobao.ecoupon.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.ecoupon.business.out.InterviewerOutData;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.List;

/**
 * des:病人关怀适配器
 */
public class CareRemindAdapter extends BaseAdapter {

    /**
     * Static, so one value serves every instance; while it is null each method runs its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * No initial list; it stays null until setData, and getCount treats null as empty.
     */
    private List<InterviewerOutData> mData;

    public void setData(List<InterviewerOutData> data) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setData.(Ljava/util/List;)V",new Object[]{this,data});
        } else {
            // The list is stored without copying or notifying, so the caller must call
            // notifyDataSetChanged afterwards.
            mData = data;
        }
    }

    @Override
    public int getCount() {
        if ($ipChange != null) {
            return ((Number)$ipChange.ipc$dispatch("getCount.()I",new Object[]{this})).intValue();
        } else {
            return mData != null ? mData.size() : 0;
        }

    }

    @Override
    public Object getItem(int position) {
        if ($ipChange != null) {
            return $ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;",new Object[]{this,new Integer(position)});
        } else {
            // A null list gives null instead of throwing. An index outside the list still throws
            // from List.get.
            return mData == null ? null : mData.get(position);
        }

    }

    @Override
    public long getItemId(int position) {
        if ($ipChange != null) {
            return ((Number)$ipChange.ipc$dispatch("getItemId.(I)J",new Object[]{this,new Integer(position)})).longValue();
        } else {
            return position;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",new Object[]{this,new Integer(position),convertView,parent});
        } else {
            // A null entry makes getView return null rather than a row.
            if (mData == null || mData.get(position) == null) {
                return null;
            }

            RemindItemViewHolder holder = null;
            if (convertView == null) {
                // The adapter keeps no Context of its own, so inflation uses the application
                // context.
                LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(GlobalConfig.getApplication().getApplicationContext());
                convertView = inflater.inflate(R.layout.jk_care_remind_item, null);

                holder = new RemindItemViewHolder();
                holder.mDate = (TextView) convertView.findViewById(R.id.care_remind_item_date);
                holder.mName = (TextView) convertView.findViewById(R.id.care_remind_item_name);
                holder.mPhone = (TextView) convertView.findViewById(R.id.care_remind_item_phone);
                holder.mRootRL = (RelativeLayout) convertView.findViewById(R.id.care_remind_item_layout);

                convertView.setTag(holder);
            } else {
                holder = (RemindItemViewHolder) convertView.getTag();
            }

            // Read after the holder is ready; final so the click listener built in bindView can
            // capture it.
            final InterviewerOutData data = mData.get(position);

            bindView(holder, data);


            return convertView;
        }

    }

    private void bindView(RemindItemViewHolder holder, final InterviewerOutData data) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("bindView.(Lcom/taobao/ecoupon/adapter/CareRemindAdapter$RemindItemViewHolder;Lcom/taobao/ecoupon/business/out/InterviewerOutData;)V",new Object[]{this,holder,data});
        } else {
            // Returns without touching the views when either argument is null.
            if (holder == null || data == null) {
                return;
            }

            holder.mName.setText(data.getUserName());
            holder.mPhone.setText(data.getPhoneNum());
            holder.mDate.setText(data.getLastCalledDate());

            // The whole row layout is the tap target. A new listener replaces the old one on each
            // bind, so a recycled row opens its current patient.
            holder.mRootRL.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
                    } else {
                        goToPatientDetail(data);
                    }
                }
            });
        }
    }

    /**
     * Does nothing for null data. Otherwise it puts the userId under "userId" and opens the
     * details activity through the application context.
     */
    private void goToPatientDetail(InterviewerOutData data) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("goToPatientDetail.(Lcom/taobao/ecoupon/business/out/InterviewerOutData;)V",new Object[]{this,data});
        } else {
            if (data == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("userId", data.getUserId());
            ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(GlobalConfig.getApplication().getApplicationContext(), "com.briretec.manager", "com.taobao.ecoupon.activity.PatientsDetailsActivity", bundle);
        }
    }

    /**
     * Its fields are private, but the enclosing adapter can still read and write them because it
     * is an inner class.
     */
    public class RemindItemViewHolder {
        public static transient IpChange $ipChange;
        private TextView mDate;
        private TextView mName;
        private TextView mPhone;
        private RelativeLayout mRootRL;
    }
}

/*
 * Renders newly signed patients, each row with an avatar, a name and up to two service tags whose
 * background depends on a numeric colour code. It builds on TcListBaseAdapter, using its
 * mInflater, mData, mContext and currentPosition fields. getView inflates rows, creates their
 * holder through view2Holder, binds with bindView and attaches a row click. The click reports the
 * item's user id to the OnPatientClickListener set through setPatientClickListener.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.adapter.ViewHolder;
import com.taobao.selvodor.adapter.provider.ItemDataObject;
import com.taobao.selvodor.adapter.provider.TcListBaseAdapter;
import com.taobao.ecoupon.business.out.NewSignedPatientItem;
import com.taobao.ecoupon.business.out.PatientServiceInfoData;
import com.taobao.phenix.intf.Phenix;

import java.util.List;

public class NewSignedPatientsListAdapter extends TcListBaseAdapter {

    public interface ApproveItemClick {
    }

    public interface OnPatientClickListener {
        void OnPatientClick(View view, String patientAccountId);
    }

    private OnPatientClickListener mListener;

    private final static int NAME_MAX = 4;
    private static final int ADDR_MAX = 11;

    public NewSignedPatientsListAdapter(Context context, int itemResourceId, List<?> data) {
        super(context, itemResourceId, data);
    }

    public NewSignedPatientsListAdapter(Context context, int itemResourceId) {
        super(context, itemResourceId);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Records the position being drawn in the base class field on every call.
        currentPosition = position;
        if (convertView == null) {

            // Inflates this layout in all cases, whatever item resource id the constructors were
            // given.
            convertView = mInflater.inflate(R.layout.selvodor_new_signed_patient_item, null);
            convertView.setTag(view2Holder(convertView));
        }
        // With no data the freshly inflated or recycled row is returned without binding.
        if (mData == null || mData.size() == 0) {//没有数据，不显示
            return convertView;
        }
        NewPatientViewHolder holder = (NewPatientViewHolder) convertView.getTag();
        final NewSignedPatientItem patientItem = (NewSignedPatientItem)mData.get(position);
        // A null entry is returned without binding or a click listener.
        if (patientItem == null) {
            return convertView;
        } else {
            bindView(holder, patientItem, position);
        }
        // Reattached on every bind so the captured patientItem always matches this row.
        holder.itemRL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checked again at click time because mData may have changed or shrunk since the
                // row was bound.
                if (mListener != null && mData != null && position < mData.size()) {
                    mListener.OnPatientClick(v, patientItem.getUserId());
                }
            }
        });
        return convertView;
    }


    @Override
    public void bindView(ViewHolder vHolder, ItemDataObject objData, int postion) {
        if (objData == null) {
            return;
        }

        final NewSignedPatientItem item = (NewSignedPatientItem) objData;
        NewPatientViewHolder holder = (NewPatientViewHolder) vHolder;

        // 展现头像
        if (!TextUtils.isEmpty(item.getHeadPhotoUrl())) {
            Phenix.instance().with(GlobalConfig.getApplication().getApplicationContext()).load(item.getHeadPhotoUrl()).placeholder(R.drawable
                    .ddt_default_face).into(holder.iconIV);
        } else {
            holder.iconIV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ddt_default_face));
        }

        // 姓名
        if (!TextUtils.isEmpty(item.getUserName())) {
            holder.nameTV.setText(item.getUserName());
        } else {
            // Setting an empty string clears a name left over from a recycled row.
            holder.nameTV.setText("");
        }

        List<PatientServiceInfoData> serviceInfoList = item.getBoughtServiceInfos();
        // Only the first two services are shown: three services show tags for items 0 and 1, one
        // service hides tag 2, and a null first entry hides tag 1 while a non-null second is still
        // shown.
        if (serviceInfoList != null && serviceInfoList.size() > 0) {
            PatientServiceInfoData firstInfo = serviceInfoList.get(0);
            if (firstInfo != null){
                holder.tagTextView1.setText(firstInfo.getServiceName());
                setBackground(holder.tagTextView1,firstInfo.getTagColourInt());
                holder.tagTextView1.setVisibility(View.VISIBLE);
            }else {
                holder.tagTextView1.setVisibility(View.GONE);
            }

            if (serviceInfoList.size() > 1 && serviceInfoList.get(1) != null){
                PatientServiceInfoData secondInfo = serviceInfoList.get(1);
                holder.tagTextView2.setText(secondInfo.getServiceName());
                setBackground(holder.tagTextView2,secondInfo.getTagColourInt());
                holder.tagTextView2.setVisibility(View.VISIBLE);
            }else
                holder.tagTextView2.setVisibility(View.GONE);

        }else {
            holder.tagTextView1.setVisibility(View.GONE);
            holder.tagTextView2.setVisibility(View.GONE);
        }


    }
    /**
     * Codes 1, 2 and 3 each pick their own background; any other value, such as 0 or 7, falls
     * through to the last drawable.
     */
    private void setBackground(TextView tagTextView1, int tagColourInt) {
        if (tagColourInt==1){
            tagTextView1.setBackgroundResource(R.drawable.selvodor_service_unfinished_service_bg);
        }else if (tagColourInt==2){
            tagTextView1.setBackgroundResource(R.drawable.selvodor_service_fd_bg);
        }
        else if (tagColourInt==3){
            tagTextView1.setBackgroundResource(R.drawable.selvodor_service_chinese_care_bg);
        }else {
            tagTextView1.setBackgroundResource(R.drawable.selvodor_service_diabetes_manage_bg);
        }
    }

    /**
     * Finds the row's views once; a null view leaves every field null.
     */
    public class NewPatientViewHolder extends ViewHolder {
        private RelativeLayout itemRL;
        private ImageView iconIV;
        private TextView nameTV;
        private TextView tagTextView1;
        private TextView tagTextView2;


        public NewPatientViewHolder(View v) {
            if (v != null) {
                itemRL = (RelativeLayout) v.findViewById(R.id.patient_item_layout);
                iconIV = (ImageView) v.findViewById(R.id.patient_item_icon);
                nameTV = (TextView) v.findViewById(R.id.patient_item_name);
                tagTextView1 = (TextView) v.findViewById(R.id.patient_tag1);
                tagTextView2 = (TextView) v.findViewById(R.id.patient_tag2);
            }
        }
    }

    public void setPatientClickListener(OnPatientClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder view2Holder(View v) {
        ViewHolder holder = new NewPatientViewHolder(v);
        return holder;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}

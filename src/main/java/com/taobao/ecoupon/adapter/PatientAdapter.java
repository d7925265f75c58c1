/*
 * Lists newly signed patients with avatar, name and up to two service tags, on top of
 * AbstractListBaseAdapter. getView inflates the patient item layout or reuses a recycled row and
 * gets a PatientViewHolder from createHolder. It then calls bindPatientItem and attaches a
 * PatientClickListener for that row. The click listener reads the listener set through
 * setItemListener and the inherited items list at tap time, so the callback fires only while both
 * are present. setTagBackground maps each service's colour code to a tag background.
 */
package com.taobao.ecoupon.adapter;

import com.taobao.phenix.intf.Phenix;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.adapter.ItemViewHolder;
import com.taobao.alijk.adapter.consult.AbstractListBaseAdapter;
import com.taobao.alijk.adapter.consult.BindableItem;
import com.taobao.alijk.dr.patient.PatientResources;
import com.taobao.ecoupon.business.out.NewSignedPatientItem;
import com.taobao.ecoupon.business.out.PatientServiceInfoData;

import java.util.List;

/**
 * 患者列表
 */
public class PatientAdapter extends AbstractListBaseAdapter {

    /**
     * Package-visible so PatientClickListener can reach it. It stays null until setItemListener is
     * called, and taps are ignored while it is null.
     */
    PatientItemClickListener listener;

    public PatientAdapter(Context mContext, int layoutId, List<?> items) {
        super(mContext, layoutId, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        ItemViewHolder viewHolder;
        this.position = position;
        if (contentView == null) {
            contentView = inflater.inflate(PatientResources.Layout.selvodor_new_signed_patient_item, null);
            viewHolder = createHolder(contentView);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder)contentView.getTag();
        }

        // With a null or empty list, the row is returned without binding.
        if (items == null || items.size() == 0)
            return contentView;

        PatientViewHolder holder = (PatientViewHolder)viewHolder;

        // The list must hold NewSignedPatientItem objects; any other type fails this cast.
        NewSignedPatientItem item = (NewSignedPatientItem)items.get(position);
        if (item != null) {
            bindPatientItem(viewHolder, item, position);
            // Only non-null items get a listener, which captures this position and item as they
            // are at bind time.
            holder.layout.setOnClickListener(new PatientClickListener(this, position, item));
        }
        return contentView;
    }

    /**
     * Builds the holder stored as each row's tag, so the casts to PatientViewHolder in getView and
     * bindPatientItem hold.
     */
    protected ItemViewHolder createHolder(View convertView) {
        return new PatientViewHolder(convertView);
    }

    /**
     * Each branch below sets every view's content or visibility, so a recycled row shows nothing
     * left over from the patient it showed before.
     */
    protected void bindPatientItem(ItemViewHolder itemViewHolder, BindableItem viewItem, int position) {
        if (viewItem == null)
            return;
        NewSignedPatientItem item = (NewSignedPatientItem)viewItem;
        PatientViewHolder viewHolder = (PatientViewHolder)itemViewHolder;

        // With a photo URL, Phenix loads it into the icon and shows the default face as a
        // placeholder meanwhile. Without a URL, the default face is set directly.
        if (!TextUtils.isEmpty(item.getHeadPhotoUrl())) {
            Phenix.instance().with(GlobalConfig.getApplication().getApplicationContext())
                    .load(item.getHeadPhotoUrl())
                    .placeholder(PatientResources.Drawable.ddt_default_face)
                    .into(viewHolder.icon);
        } else {
            viewHolder.icon.setImageDrawable(context.getResources().getDrawable(PatientResources.Drawable.ddt_default_face));
        }

        if (!TextUtils.isEmpty(item.getUserName())) {
            viewHolder.name.setText(item.getUserName());
        } else {
            viewHolder.name.setText("");
        }

        // Only the first two bought services are shown. For three services, index 0 fills tag1,
        // index 1 fills tag2 and index 2 is ignored. For one service, tag2 is hidden, and a null
        // entry hides its own tag.
        List<PatientServiceInfoData> patientServiceInfoList = item.getBoughtServiceInfos();
        if (patientServiceInfoList != null && patientServiceInfoList.size() > 0) {

            PatientServiceInfoData info0 = patientServiceInfoList.get(0);
            if (info0 != null) {
                viewHolder.tag1.setText(info0.getServiceName());
                setTagBackground(viewHolder.tag1, info0.getTagColourInt());
                viewHolder.tag1.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tag1.setVisibility(View.GONE);
            }

            if (patientServiceInfoList.size() > 1) {

                PatientServiceInfoData info1 = patientServiceInfoList.get(1);
                if (info1 != null) {

                    viewHolder.tag2.setText(info1.getServiceName());
                    setTagBackground(viewHolder.tag2, info1.getTagColourInt());
                    viewHolder.tag2.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tag2.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tag2.setVisibility(View.GONE);
            }

        } else {
            viewHolder.tag1.setVisibility(View.GONE);
            viewHolder.tag2.setVisibility(View.GONE);
        }

    }

    /**
     * Colour codes 1, 2 and 3 each pick their own background. Any other code, for example 0 or 4,
     * falls through to the last one.
     */
    private void setTagBackground(TextView textView, int color) {
        if (color == 1) {
            textView.setBackgroundResource(PatientResources.Drawable.selvodor_service_unfinished_service_bg);
        } else if (color == 2) {
            textView.setBackgroundResource(PatientResources.Drawable.selvodor_service_fd_bg);
        } else if (color == 3) {
            textView.setBackgroundResource(PatientResources.Drawable.selvodor_service_chinese_care_bg);
        } else {
            textView.setBackgroundResource(PatientResources.Drawable.selvodor_service_diabetes_manage_bg);
        }
    }

    public void setItemListener(PatientItemClickListener patientItemClickListener) {
        listener = patientItemClickListener;
    }

    /**
     * Receives the tapped view and the patient's user id; invoked from PatientClickListener.
     */
    public interface PatientItemClickListener {
        void onPatientAction(View view, String userId);
    }

    public class PatientViewHolder extends ItemViewHolder {

        private RelativeLayout layout;


        private ImageView icon;


        private TextView name;

        private TextView tag1;
        private TextView tag2;

        /**
         * A null view leaves every field null.
         */
        public PatientViewHolder(View convertView) {
            if (convertView != null) {
                layout = (RelativeLayout)convertView.findViewById(PatientResources.Id.patient_item_layout);
                icon = (ImageView)convertView.findViewById(PatientResources.Id.patient_item_icon);
                name = (TextView)convertView.findViewById(PatientResources.Id.patient_item_name);
                tag1 = (TextView)convertView.findViewById(PatientResources.Id.patient_tag1);
                tag2 = (TextView)convertView.findViewById(PatientResources.Id.patient_tag2);
            }
        }
    }


}

/*
 * Shows searched patients in a list, each row with an optional section header, an avatar, a name
 * and up to two bought-service tags. getView reuses or inflates a row, binds the SearchPatientItem
 * at that position through bindHolder, and attaches a PatientItemClickHandler so a click reports
 * the patient's user id to the listener set with setListener. A row whose name initial equals the
 * star-patient string can show the star header, and any other row can show an alphabet header;
 * either header appears only when the item's isShow flag is set. Because rows are recycled,
 * bindHolder resets the visibility of the headers and tags on every call instead of relying on
 * their previous state.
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
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.ecoupon.business.out.PatientServiceInfoData;
import com.taobao.ecoupon.business.out.SearchPatientItem;

import java.util.List;

public class SearchPatientAdapter extends AbstractListBaseAdapter {
    /**
     * Package-private so PatientItemClickHandler can read it when a click happens; while it is
     * null, clicks are ignored.
     */
    OnPatientClickListener listener;

    public SearchPatientAdapter(Context context, int layoutId, List<SearchPatientItem> items) {
        super(context, layoutId, items);
    }

    public interface OnPatientClickListener {
        public void onItemClick(View view, String userId);
    }

    public void setListener(OnPatientClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated; its holder goes into the tag so that later calls with this
        // recycled view skip the findViewById lookups.
        if (null == convertView) {
            convertView = inflater.inflate(layoutId, null);
            convertView.setTag(createHolder(convertView));
        }
        // Stores the position being bound in the field inherited from the base adapter, and each
        // getView call overwrites it.
        this.position = position;
        PatientViewHolder holder = (PatientViewHolder) convertView.getTag();
        SearchPatientItem item = (SearchPatientItem) items.get(position);
        bindHolder(holder, item);
        // A new handler is attached on every bind because a recycled row may now show a different
        // position, and the handler captures the position rather than reading it from the view.
        holder.itemLayout.setOnClickListener(new PatientItemClickHandler(this, position));
        return convertView;
    }

    /**
     * Finds the row's views once by id. bindHolder null-checks dividerView before each use but
     * uses the other views directly, so the layout must supply all of those other views.
     */
    public class PatientViewHolder extends ItemViewHolder {
        private RelativeLayout itemLayout, starTitleLayout, alphaLayout;
        private View dividerView;
        private ImageView iconView;
        private TextView nameView, tag1View, tag2View, alphaText;
        public PatientViewHolder(View container) {
            starTitleLayout = (RelativeLayout)container.findViewById(PortalResources.Id.star_title_layout);
            alphaLayout = (RelativeLayout)container.findViewById(PortalResources.Id.alpha_layout);
            alphaText = (TextView)container.findViewById(PortalResources.Id.alpha_tv);
            itemLayout = (RelativeLayout)container.findViewById(PortalResources.Id.patient_item_layout);
            iconView = (ImageView)container.findViewById(PortalResources.Id.patient_item_icon);
            nameView = (TextView)container.findViewById(PortalResources.Id.patient_item_name);
            tag1View = (TextView)container.findViewById(PortalResources.Id.patient_tag1);
            tag2View = (TextView)container.findViewById(PortalResources.Id.patient_tag2);
            dividerView = (View) container.findViewById(PortalResources.Id.patient_info_divider);
        }
    }

    @Override
    protected void bindHolder(ItemViewHolder holder, BindableItem item) {
        // A null item returns early, so the row's views keep whatever they last showed.
        if (item == null) {
            return;
        }
        PatientViewHolder viewHolder = (PatientViewHolder) holder;
        SearchPatientItem patient = (SearchPatientItem) item;
        // VIP patients are grouped under the star section header
        if(patient.getVipMark()){
            // This overwrites the item's own initial, so the item also falls into the star branch
            // below on every later bind.
            patient.setNameInitial(getStringById(PortalResources.Strings.star_paitent));
        }
        // The divider is shown by default and hidden only when a header is visible on this row, so
        // a header and the divider never show together.
        if (viewHolder.dividerView != null) {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(patient.getNameInitial())) {
            String alpha =  patient.getNameInitial();
            // For example, a VIP item with isShow true shows the star header and hides the
            // alphabet header and the divider. An item with initial "B" and isShow false hides
            // both headers and keeps the divider.
            if (getStringById(PortalResources.Strings.star_paitent).equals(alpha)) {
                if (patient.getIsShow()) {
                    viewHolder.starTitleLayout.setVisibility(View.VISIBLE);
                    if (viewHolder.dividerView != null) {
                        viewHolder.dividerView.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.starTitleLayout.setVisibility(View.GONE);
                }
                viewHolder.alphaLayout.setVisibility(View.GONE);
            } else {
                viewHolder.starTitleLayout.setVisibility(View.GONE);
                if (patient.getIsShow()) {
                    viewHolder.alphaLayout.setVisibility(View.VISIBLE);
                    if (viewHolder.dividerView != null) {
                        viewHolder.dividerView.setVisibility(View.GONE);
                    }
                    viewHolder.alphaText.setText(alpha);
                } else {
                    viewHolder.alphaLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // If there is no initial, neither header is shown.
            viewHolder.starTitleLayout.setVisibility(View.GONE);
            viewHolder.alphaLayout.setVisibility(View.GONE);
        }
        String photoUrl = patient.getHeadPhotoUrl();
        // With a URL, Phenix loads the image and shows the default face while it loads. Without
        // one, the default face is set directly, so a recycled row does not keep the previous
        // patient's avatar.
        if (!TextUtils.isEmpty(photoUrl)) {

            Phenix.instance().with(GlobalConfig.getApplication().getApplicationContext())
                    .load(photoUrl)
                    .placeholder(PortalResources.Drawable2.ddt_default_face)
                    .into(viewHolder.iconView);
        } else {
            viewHolder.iconView.setImageResource(PortalResources.Drawable2.ddt_default_face);
        }
        // The name is cleared explicitly when it is empty, so a recycled row does not keep showing
        // the previous patient's name.
        if(!TextUtils.isEmpty(patient.getUserName())){
            viewHolder.nameView.setText(patient.getUserName());
        }else{
            viewHolder.nameView.setText("");
        }
        List<PatientServiceInfoData> serviceList = patient.getBoughtServiceInfos();
        // Only the first two services become tags, and any further entries are ignored. A null
        // entry hides its own tag slot without affecting the other slot.
        if (serviceList!=null && serviceList.size() > 0) {
            PatientServiceInfoData tag1 = serviceList.get(0);
            if(tag1!=null){
                viewHolder.tag1View.setText(tag1.getServiceName());
                setTagBackground(viewHolder.tag1View,tag1.getTagColourInt());
                viewHolder.tag1View.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tag1View.setVisibility(View.GONE);
            }
            // For example, a list with one service shows tag1 and hides tag2.
            if (serviceList.size() > 1) {
                PatientServiceInfoData tag2 = serviceList.get(1);
                if(tag2!=null){
                    viewHolder.tag2View.setText(tag2.getServiceName());
                    setTagBackground(viewHolder.tag2View,tag2.getTagColourInt());
                    viewHolder.tag2View.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.tag2View.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tag2View.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tag1View.setVisibility(View.GONE);
            viewHolder.tag2View.setVisibility(View.GONE);
        }
    }
    // Picks the tag background from the service's colour code
    private void setTagBackground(TextView tagView,int tagColour){
       // Codes 1, 2 and 3 each pick their own background, and any other value, including 0 or a
       // negative number, falls through to the last drawable.
       if (tagColour == 1) {
           tagView.setBackgroundResource(PortalResources.Drawable2.selvodor_service_unfinished_service_bg);
        } else if (tagColour == 2) {
           tagView.setBackgroundResource(PortalResources.Drawable2.selvodor_service_fd_bg);
        } else if (tagColour == 3) {
           tagView.setBackgroundResource(PortalResources.Drawable2.selvodor_service_chinese_care_bg);
        } else {
           tagView.setBackgroundResource(PortalResources.Drawable2.selvodor_service_diabetes_manage_bg);
        }
    }
    @Override
    protected ItemViewHolder createHolder(View container) {
        return new PatientViewHolder(container);
    }
}

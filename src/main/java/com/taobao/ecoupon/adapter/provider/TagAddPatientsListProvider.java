/*
 * Draws one patient row in a list where the user picks patients to add to a tag. getItemView
 * builds and tags a ViewHolder only for new rows, then bindItemView fills the photo, name,
 * creation date, gender, age and diseases from a TagAddPatientsListItemOutData, hiding each
 * optional field when it has no value. The checkbox has three looks: disabled when the patient
 * already has the tag, otherwise checked or unchecked from the item's checked flag. Tapping the
 * row flips that flag on the data object itself, so the choice is stored in the list's data and
 * not in the view.
 */
package com.taobao.ecoupon.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.business.out.TagAddPatientsListItemOutData;

public class TagAddPatientsListProvider implements IViewProvider {
    /**
     * When an object is set here, each method forwards its call to it with the method signature
     * and arguments, and skips its own body.
     */
    public static transient IpChange $ipChange;

    class ViewHolder {
        TextView age;
        TextView diseases;
        TextView gender;
        ImageView check;
        JKUrlImageView photo;
        TextView name;
        TextView time;
        TextView title;

        /**
         * The photo view is set up once per inflated row, as a circle with the default avatar as
         * both placeholder and error image, so binding only has to set its URL.
         */
        ViewHolder(View convertView) {
            this.title = (TextView) convertView.findViewById(R.id.selvodor_dr_patient_item_title);
            this.check = (ImageView) convertView.findViewById(R.id.selvodor_dr_patient_item_check);
            this.photo = (JKUrlImageView) convertView.findViewById(R.id.selvodor_dr_patient_item_photo);
            this.photo.setFastCircleViewFeature();
            this.photo.setPlaceHoldImageResId(R.drawable.selvodor_ui_default_avatar);
            this.photo.setErrorImageResId(R.drawable.selvodor_ui_default_avatar);
            this.name = (TextView) convertView.findViewById(R.id.selvodor_dr_patient_item_name);
            this.time = (TextView) convertView.findViewById(R.id.selvodor_dr_patient_item_time);
            this.gender = (TextView) convertView.findViewById(R.id.selvodor_dr_patient_item_gender);
            this.age = (TextView) convertView.findViewById(R.id.selvodor_dr_patient_item_age);
            this.diseases = (TextView) convertView.findViewById(R.id.selvodor_dr_patient_item_diseases);
        }
    }

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, originData, new Integer(position)});
        }
        // Only new rows are inflated and tagged; a recycled view keeps the holder from when it was
        // made.
        if (convertView == null) {
            View layoutView = inflater.inflate(R.layout.selvodor_dr_patient_activity_tag_add_patient_list_item, null);
            ViewHolder tmpholder = new ViewHolder(layoutView);
            layoutView.setTag(tmpholder);
            convertView = layoutView;
        }
        // This runs for both new and recycled rows, so bindItemView must reset every view it
        // touches.
        bindItemView(context, convertView, originData, position);
        return convertView;
    }

    private void bindItemView(Context context, View convertView, Object originData, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindItemView.(Landroid/content/Context;Landroid/view/View;Ljava/lang/Object;I)V", new Object[]{this, context, convertView, originData, new Integer(position)});
            return;
        }
        // The tag must be the ViewHolder set in getItemView, and originData must be a
        // TagAddPatientsListItemOutData, or these casts throw.
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final TagAddPatientsListItemOutData itemData = (TagAddPatientsListItemOutData) originData;
        // Rows with a non-empty nameInitialFlag show it as a header line; visibility 0 is VISIBLE
        // and 8 is GONE, so rows without it give that space back.
        if (!TextUtils.isEmpty(itemData.nameInitialFlag)) {
            holder.title.setText(itemData.nameInitialFlag);
            holder.title.setVisibility(0);
        } else {
            holder.title.setVisibility(8);
        }
        // containsThisTag is checked first, so an item with both containsThisTag and checked true
        // still shows the disabled box.
        if (itemData.containsThisTag) {
            holder.check.setBackgroundResource(R.drawable.selvodor_dr_patient_checkbox_selector_unenabled);
        } else if (itemData.checked) {
            holder.check.setBackgroundResource(R.drawable.selvodor_dr_patient_checkbox_selector_checked);
        } else {
            holder.check.setBackgroundResource(R.drawable.selvodor_dr_patient_checkbox_selector_unchecked);
        }
        holder.photo.setImageUrl(itemData.patientPic);
        // An empty or null noteName falls back to nickName.
        if (!TextUtils.isEmpty(itemData.noteName)) {
            holder.name.setText(itemData.noteName);
        } else {
            holder.name.setText(itemData.nickName);
        }
        holder.time.setText(itemData.createDate);
        if (!TextUtils.isEmpty(itemData.gender)) {
            holder.gender.setText(itemData.gender);
            holder.gender.setVisibility(0);
        } else {
            holder.gender.setVisibility(8);
        }
        // Zero or negative ages are hidden; for example an age of 35 is shown as 35 followed by
        // the age suffix.
        if (itemData.age > 0) {
            holder.age.setText(itemData.age + "岁");
            holder.age.setVisibility(0);
        } else {
            holder.age.setVisibility(8);
        }
        if (!TextUtils.isEmpty(itemData.diseases)) {
            holder.diseases.setText(itemData.diseases);
            holder.diseases.setVisibility(0);
        } else {
            holder.diseases.setVisibility(8);
        }
        // The listener captures this row's holder and its current itemData; because it is set
        // again on every bind, a recycled row toggles the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else if (!itemData.containsThisTag) {
                    // patients already carrying this tag cannot be toggled
                    itemData.checked = !itemData.checked;
                    // Only the checkbox background is redrawn; since the flag lives in itemData, a
                    // later bind of this item shows the same state.
                    if (itemData.checked) {
                        holder.check.setBackgroundResource(R.drawable.selvodor_dr_patient_checkbox_selector_checked);
                    } else {
                        holder.check.setBackgroundResource(R.drawable.selvodor_dr_patient_checkbox_selector_unchecked);
                    }
                }
            }
        });
    }
}

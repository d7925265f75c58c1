/*
 * Shows a list row with a doctor's round avatar, name-and-level text, hospital name and a "see
 * wiki" button. getItemView inflates the layout only for a new row and caches the looked-up views
 * in a ViewHolder stored as the view's tag. bindData fills those views from an
 * EditDoctorSeeWikiDataInterface, taken from the item or from its template wrapper, and sends
 * button clicks to the data's onSeeWikiClicked. Each method first forwards to the static $ipChange
 * handler when one is set.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.view.BorderTextView;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class EditDoctorSeeWikiProvider implements IViewProvider {
    public static transient IpChange $ipChange;

    @Override
    public View getItemView(final Context context, View convertView, LayoutInflater layoutInflator, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, layoutInflator, item, new Integer(position)});
        }
        // A holder is created only with a new view. Recycled views hand back the one stored in
        // their tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflator.inflate(R.layout.selvodor_edit_doctor_see_wiki_layout, null, false);
            holder = new ViewHolder(convertView);
            // Storing the holder as the tag lets later binds skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With a null item nothing is bound, and a recycled row keeps whatever it showed before.
        if ((item != null) && (holder != null)) {
            bindData(context, holder, item);
        }
        return convertView;
    }

    private void bindData(final Context context, ViewHolder viewHolder, Object item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindData.(Landroid/content/Context;Lcom/taobao/selvodor/adapter/provider/EditDoctorSeeWikiProvider$ViewHolder;Ljava/lang/Object;)V", new Object[]{this, context, viewHolder, item});
            return;
        }
        // Resolved from the item directly or through getTemplateData, using the same order as
        // getInterfaceData.
        final EditDoctorSeeWikiDataInterface data = getInterfaceData(item);
        viewHolder.mNameLevel.setText(data.getNameLevel());
        // A null or empty URL loads the bundled default image, so a recycled row doesn't keep the
        // previous doctor's photo.
        if (TextUtils.isEmpty(data.getHeadUrl())) {
            viewHolder.mDoctorImg.setImageResource(R.drawable.selvodor_edit_doctor_default_img);
        } else {
            viewHolder.mDoctorImg.setImageUrl(data.getHeadUrl());
        }
        viewHolder.mHospital.setText(data.getHospitalName());

        // Only the button gets a click listener, not the whole row. It is replaced on every bind
        // so that it uses this bind's data and context.
        viewHolder.mSeeWiki.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                data.onSeeWikiClicked(context);
            }
        });
    }

    private EditDoctorSeeWikiDataInterface getInterfaceData(Object item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EditDoctorSeeWikiDataInterface) ipChange.ipc$dispatch("getInterfaceData.(Ljava/lang/Object;)Lcom/taobao/selvodor/adapter/provider/EditDoctorSeeWikiProvider$EditDoctorSeeWikiDataInterface;", new Object[]{this, item});
        }
        // The template wrapper is checked before a direct implementation. The wrapped object is
        // cast without a check.
        EditDoctorSeeWikiDataInterface data = null;
        if (item instanceof GetTemplateDataInterface) {
            data = (EditDoctorSeeWikiDataInterface) ((GetTemplateDataInterface) item).getTemplateData();
        } else if (item instanceof EditDoctorSeeWikiDataInterface) {
            data = (EditDoctorSeeWikiDataInterface) item;
        }
        return data;
    }

    /**
     * Finds the four views once per inflated row. The avatar's circle feature is applied here, so
     * it carries over to every reuse of the row.
     */
    private class ViewHolder {
        public JKUrlImageView mDoctorImg;
        public TextView mNameLevel;
        public TextView mHospital;
        public BorderTextView mSeeWiki;

        public ViewHolder(View convertView) {
            mDoctorImg = (JKUrlImageView) convertView.findViewById(R.id.selvodor_doctor_img);
            mDoctorImg.setFastCircleViewFeature();
            mNameLevel = (TextView) convertView.findViewById(R.id.selvodor_name_level);
            mHospital = (TextView) convertView.findViewById(R.id.selvodor_hospital);
            mSeeWiki = (BorderTextView) convertView.findViewById(R.id.selvodor_see_wiki);
        }
    }

    /**
     * Data contract for the row. The click handling is left to the implementer through
     * onSeeWikiClicked.
     */
    public interface EditDoctorSeeWikiDataInterface {

        String getHeadUrl();

        String getNameLevel();

        String getHospitalName();

        void onSeeWikiClicked(Context context);

    }
}

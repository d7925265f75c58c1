/*
 * Renders the doctor achievement header. getView inflates the header layout once and keeps a
 * DoctorHeaderHolder in the view tag; bindHeader then copies the avatar URL, name, patient count
 * and score into it. The score drives both a text label and a RatingBar, and on devices below
 * Lollipop the bar's progress drawable is tinted by hand.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.business.out.DrArchievementHeaderData;

public class DoctorArchievementItem implements ViewProvider {
    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        DrArchievementHeaderData headerData = (DrArchievementHeaderData) data;
        DoctorHeaderHolder header = null;
        if (convertView == null) {
            convertView = inflater.inflate(PortalResources.Layout2.selvodor_dr_personal_archivement_header, null, false);
            header = new DoctorHeaderHolder(convertView);
            convertView.setTag(header);
        } else {
            header = (DoctorHeaderHolder) convertView.getTag();
        }
        // Binding is skipped when the data item is null; the holder check covers a reused view
        // whose tag is empty.
        if (headerData != null && header != null) {
            bindHeader(context, header, headerData);
        }

        return convertView;
    }

    private void bindHeader(Context context, DoctorHeaderHolder header, DrArchievementHeaderData data) {

        if (!TextUtils.isEmpty(data.doctorPic)) {
            header.avatarView.setImageUrl(data.doctorPic);
        }
        header.doctorNameView.setText(data.doctorName);
        // Numbers are turned into strings by concatenation, so a patientNum of 12 shows as "12"
        // instead of being passed to setText(int), which would read it as a string resource id.
        header.patientCountView.setText(data.patientNum + "");
        header.scoreView.setText(data.score + "");
        // The same score also feeds the stars after a cast to float, so a score of 4.5 becomes a
        // rating of 4.5f.
        header.ratingBar.setRating((float)data.score);

        // Below Lollipop the bar's drawable is tinted through DrawableCompat; any exception is
        // printed and the rest of the header still shows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                Drawable progressDrawable = header.ratingBar.getProgressDrawable();
                if (progressDrawable != null) {
                    DrawableCompat.setTint(progressDrawable, Color.parseColor("#00CAAB"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class DoctorHeaderHolder {
        public JKUrlImageView avatarView;
        public TextView doctorNameView;
        public TextView patientCountView;
        public TextView scoreView;
        public RatingBar ratingBar;

        public DoctorHeaderHolder(View convertView) {
            avatarView = (JKUrlImageView) convertView.findViewById(PortalResources.Id.selvodor_doctor_img_imageview);
            // Sets up circular rendering once per inflated view instead of on every bind.
            avatarView.setFastCircleViewFeature();
            doctorNameView = (TextView) convertView.findViewById(PortalResources.Id.selvodor_doctor_name_textview);
            patientCountView = (TextView) convertView.findViewById(PortalResources.Id.selvodor_patient_count);
            scoreView = (TextView) convertView.findViewById(PortalResources.Id.selvodor_score);
            ratingBar = (RatingBar) convertView.findViewById(PortalResources.Id.comment_score_star);
        }

    }
}

/*
 * Draws the header row of a doctor's profile list: avatar, name, patient count, and a numeric
 * score with a matching star bar. getItemView inflates or recycles the row behind a tagged
 * ViewHolder and calls bindData, which copies the DrArchievementHeaderData fields into those
 * views. Both methods go through ipc$dispatch instead when the static $ipChange is set.
 */
package com.taobao.ecoupon.adapter.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.business.out.DrArchievementHeaderData;

public class DrPersonalArchievementHeaderProvider implements IViewProvider {

    public static transient IpChange $ipChange;

    /**
     * Holds the five looked-up views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public JKUrlImageView mDoctorImgImageview;
        public TextView mDoctorNameTextview;
        public TextView mPatientCount;
        public TextView mScore;
        public RatingBar mScoreStar;

        public ViewHolder(View convertView) {
            this.mDoctorImgImageview = (JKUrlImageView) convertView.findViewById(R.id.selvodor_doctor_img_imageview);
            // This feature call runs once per inflated view, not on each bind.
            this.mDoctorImgImageview.setFastCircleViewFeature();
            this.mDoctorNameTextview = (TextView) convertView.findViewById(R.id.selvodor_doctor_name_textview);
            this.mPatientCount = (TextView) convertView.findViewById(R.id.selvodor_patient_count);
            this.mScore = (TextView) convertView.findViewById(R.id.selvodor_score);
            this.mScoreStar = (RatingBar) convertView.findViewById(R.id.comment_score_star);
        }
    }

    public View getItemView(Context context, View convertView, LayoutInflater layoutInflater, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, layoutInflater, item, new Integer(position)});
        }
        DrArchievementHeaderData data = (DrArchievementHeaderData) item;
        ViewHolder holder = null;
        // Only a null convertView inflates; a recycled view's tag must be this ViewHolder, and a
        // null tag skips binding so the row is returned as it was.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.selvodor_dr_personal_archivement_header, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!(data == null || holder == null)) {
            bindData(context, holder, data);
        }
        return convertView;
    }

    private void bindData(Context context, ViewHolder holder, DrArchievementHeaderData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindData.(Landroid/content/Context;Lcom/taobao/ecoupon/adapter/provider/DrPersonalArchievementHeaderProvider$ViewHolder;Lcom/taobao/ecoupon/business/out/DrArchievementHeaderData;)V", new Object[]{this, context, holder, data});
            return;
        }
        // A null or empty doctorPic leaves the image view untouched, so a recycled row keeps the
        // image it showed last.
        if (!TextUtils.isEmpty(data.doctorPic)) {
            holder.mDoctorImgImageview.setImageUrl(data.doctorPic);
        }
        holder.mDoctorNameTextview.setText(data.doctorName);
        // Concatenating with an empty string turns the number into text, so for example a
        // patientNum of 120 shows as 120.
        holder.mPatientCount.setText("" + data.patientNum);
        holder.mScore.setText("" + data.score);
        // The same score feeds both the text and the star bar, so the number and the filled stars
        // match.
        holder.mScoreStar.setRating(data.score);
        // Tint the rating stars manually on pre-Lollipop devices
        if (Build.VERSION.SDK_INT < 21) {
            // A failed lookup or tint only prints the stack trace and leaves the default star
            // colour, so binding still completes.
            try {
                Drawable drawable = holder.mScoreStar.getProgressDrawable();
                if (drawable != null) {
                    DrawableCompat.setTint(drawable, Color.parseColor("#00CAAB"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

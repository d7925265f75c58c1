/*
 * Binds a recommended-doctor card from either a template wrapper or a
 * RecommandDoctorInfoDataInterface given directly, caching view lookups in a ViewHolder stored as
 * the row's tag. getItemView inflates or reuses a row. getInterfaceData then unwraps the data.
 * bindData optionally registers the row for UT exposure tracking, fills the texts and images, and
 * picks a star image from the score. Taps on the hospital-info area are handed to the data
 * object's onLayoutClicked, so each data class decides both what is shown and what a click does.
 * The provider keeps no state between calls.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.selvodor.util.UtExposureInterface;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐医生信息组件
 */
public class RecommandDoctorInfoProvider implements IViewProvider {
    /**
     * Created once per inflated row, so a recycled row is rebound without repeating any
     * findViewById lookups.
     */
    private class ViewHolder {
        public RelativeLayout mDoctorInHospitalInfoLayout;
        public JKUrlImageView mDoctorImg;
        public JKUrlImageView mStarImg;
        public TextView mDoctorName;
        public TextView mDoctorTitle;
        public TextView mDoctorSkill;
        public TextView mHospitalDepart;
        public TextView mCommentScore;
        public TextView mQuestionCount;

        public ViewHolder(View view) {
            mDoctorInHospitalInfoLayout = (RelativeLayout) view.findViewById(R.id.selvodor_doctor_in_hospital_info_layout);
            mDoctorImg = (JKUrlImageView) view.findViewById(R.id.selvodor_doctor_img);
            // Runs only when a row is inflated, because the holder is built only then and later
            // reused from the tag.
            mDoctorImg.setFastCircleViewFeature();
            mDoctorName = (TextView) view.findViewById(R.id.doctor_name);
            mDoctorTitle = (TextView) view.findViewById(R.id.doctor_title);
            mHospitalDepart = (TextView) view.findViewById(R.id.selvodor_hospital_depart);
            mDoctorSkill = (TextView) view.findViewById(R.id.selvodor_doctor_skill);
            mStarImg = (JKUrlImageView) view.findViewById(R.id.selvodor_star_img);
            mCommentScore = (TextView) view.findViewById(R.id.selvodor_comment_score);
            mQuestionCount = (TextView) view.findViewById(R.id.selvodor_question_count);
        }
    }

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData,
        int position) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selvodor_recommand_doctor_info_layout, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // If a reused view carries no tag, holder is null and the check below skips binding.
            holder = (ViewHolder)convertView.getTag();
        }
        // Rows with null data or no holder are returned unbound, keeping whatever they showed
        // before.
        if (originData != null && holder != null) {
            bindData(convertView, context, holder, originData);
        }
        return convertView;
    }

    private void bindData(View convertView, final Context context, ViewHolder holder, Object originData) {
        // Callers must pass one of the two types getInterfaceData accepts, because data is used
        // below without a null check.
        final RecommandDoctorInfoDataInterface data = getInterfaceData(originData);
        if (data instanceof UtExposureInterface) {
            UtExposureInterface utExposureInterface = (UtExposureInterface)data;
            // Exposure is registered only when needUt is true and the map exists. The map's block
            // and viewId become the exposure's block and id, and viewId is also sent as "index".
            // Missing keys become null values, which HashMap accepts.
            if (utExposureInterface.needUt() && utExposureInterface.getUTMap() != null) {
                Map<String, String> map = utExposureInterface.getUTMap();
                String block = map.get("block");
                String viewId = map.get("viewId");
                String keyword = map.get("keyword");

                Map<String, String> utParams = new HashMap<String, String>();
                utParams.put("abid", map.get("abid"));
                utParams.put("index", viewId);
                utParams.put("keyword", keyword);
                utParams.put("doctor_id", map.get("doctor_id"));
                utParams.put("ali_doctor_id", map.get("ali_doctor_id"));

                UTAnalytics.getInstance().getDefaultTracker().setExposureTag(convertView, block, viewId, utParams);
            }
        }

        holder.mDoctorImg.setImageUrl(data.getDoctorImgUrl());
        holder.mDoctorSkill.setText(data.getDoctorSkill());
        holder.mDoctorName.setText(data.getDoctorName());
        holder.mDoctorTitle.setText(data.getDoctorTitle());
        // The score text comes from String.valueOf, so 4 shows as "4.0". Star thresholds: below 3
        // gives empty, 3 up to but not including 4.5 gives half, and 4.5 or more gives full. For
        // example, 4.4 gives half and 4.5 gives full.
        float score = data.getStarScore();
        holder.mCommentScore.setText(String.valueOf(score));
        if (score < 3) {
            holder.mStarImg.setImageResource(R.drawable.selvodor_star_empty_img);
        } else if (score >= 3 && score < 4.5f) {
            holder.mStarImg.setImageResource(R.drawable.selvodor_star_half_img);
        } else {
            holder.mStarImg.setImageResource(R.drawable.selvodor_star_full_img);
        }

        holder.mHospitalDepart.setText(data.getHospitalDepart());

        // The count string is concatenated with a fixed suffix, so a null count renders as the
        // text "null" followed by the suffix.
        holder.mQuestionCount.setText(data.getQuestionCount() + "条提问");

        // The listener is replaced on each bind and captures the final data, so a recycled row
        // dispatches to its current doctor.
        holder.mDoctorInHospitalInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.onLayoutClicked(context);
            }
        });
    }

    /**
     * A GetTemplateDataInterface is checked first, so it wins if an object implements both types.
     * Its template data is cast without a check, so it must implement
     * RecommandDoctorInfoDataInterface. Any other input returns null.
     */
    private RecommandDoctorInfoDataInterface getInterfaceData(Object originData) {
        RecommandDoctorInfoDataInterface resData = null;
        if (originData instanceof GetTemplateDataInterface) {
            GetTemplateDataInterface templateDatainterface = (GetTemplateDataInterface)originData;
            resData = (RecommandDoctorInfoDataInterface)templateDatainterface.getTemplateData();
        } else if (originData instanceof RecommandDoctorInfoDataInterface) {
            resData = (RecommandDoctorInfoDataInterface)originData;
        }
        return resData;
    }

    /**
     * Supplies everything the card shows. getStarScore drives the star thresholds in bindData,
     * getQuestionCount is shown as text with a suffix, and onLayoutClicked receives the row's
     * context.
     */
    public interface RecommandDoctorInfoDataInterface {
        /**
         * 医生图像
         */
        String getDoctorImgUrl();

        /**
         * 医生名字
         */
        String getDoctorName();

        /**
         * 医生头衔
         */
        String getDoctorTitle();

        /**
         * Shown as-is in the skill line of the card.
         */
        String getDoctorSkill();

        /**
         * 医院科室
         */
        String getHospitalDepart();

        /**
         * 医生得分
         */
        float getStarScore();

        /**
         * 获取医生的回答问题数
         */
        String getQuestionCount();

        /**
         * 点击事件处理
         */
        void onLayoutClicked(Context context);

        long getDoctorId();
    }
}

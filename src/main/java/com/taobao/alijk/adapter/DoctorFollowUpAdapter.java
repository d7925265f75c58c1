/*
 * Lists follow-up plans, each row showing a title and a subtitle. onCreateViewHolder and
 * onBindViewHolder hand off to createHolder and bindHolder. Each bound row gets a
 * DoctorFollowUpClickListener holding the adapter and the position. openDetail logs a view-plan
 * tracking event tagged with the plan and doctor ids given at construction. It then opens the url,
 * or shows a toast when the url is empty.
 */
package com.taobao.alijk.adapter;


import com.taobao.selvodor.adapter.DoctorFollowUpClickListener;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.taobao.selvodor.business.out.FollowUpPlanItemOutData;
import com.taobao.selvodor.dr.consult.ConsultResources;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorFollowUpAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and public. It may be null, and getItemCount treats null as empty.
     */
    public List<FollowUpPlanItemOutData> plans;
    private String doctorId;
    private String planId;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((DoctorFollowUpHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DoctorFollowUpAdapter(List<FollowUpPlanItemOutData> plans, String planId, String doctorId) {

        this.plans = plans;
        this.doctorId = doctorId;
        this.planId = planId;

    }


    @NonNull
    public DoctorFollowUpHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ConsultResources.Layout2.ah_dr_consult_doctor_follow_up_item, parent, false);
        return new DoctorFollowUpHolder(view);
    }


    /**
     * Reads the title and subtitle by position, so plans must still hold that index when the row
     * binds.
     */
    public void bindHolder(@NonNull DoctorFollowUpHolder holder, final int position) {
        holder.titleText.setText(plans.get(position).title);
        holder.subTitleText.setText(plans.get(position).subTitle);

        // The listener is created again on each bind, so a recycled row reports its current
        // position.
        holder.itemView.setOnClickListener(new DoctorFollowUpClickListener(this, position));

    }


    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (plans != null && plans.size() > 0) {
            return plans.size();
        }
        return 0;
    }

    /**
     * Tracking runs first, even when url is empty. Only the jump depends on url: a null or "" url
     * shows the toast instead.
     */
    public void openDetail(Context context, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("planid", planId);
        params.put("doctor_id", doctorId);
        UserTrack.trackEvent("a2ox2.im.followup.viewplan", "inquiryfast", params);
        if (!TextUtils.isEmpty(url)) {
            PageJumpUtil.jumpToActivity(context, url);
        } else {
            MessageUtils.showToast("随访详情地址不存在，请稍后再试。");
        }
    }

    public static class DoctorFollowUpHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView subTitleText;

        View itemRoot;

        public DoctorFollowUpHolder(View view) {
            super(view);
            titleText = view.findViewById(ConsultResources.Id.ah_dr_consult_follow_plan_title);
            subTitleText = view.findViewById(ConsultResources.Id.ah_dr_consult_follow_plan_sub_title);
            itemRoot = view;
        }
    }
}

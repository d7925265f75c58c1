/*
 * Builds the end-of-consultation card for a patient conversation: a doctor summary plus two
 * buttons whose roles depend on whether the conversation has already been commented.
 * getContentView inflates the layout once, wires the clicks and binds the data, and
 * onConversationInfoChange rebinds on later updates. Binding can also open the comment editor by
 * itself, at most once per session id, using a private SharedPreferences flag that is cached in a
 * field. Clicks go to doctor details, to viewing or editing the comment, or to a reconsultation
 * that finishes the host Activity, and each comment or reconsult action first sends a tracking
 * click event.
 */
package com.briretec.consult.component;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.uitils.UTUtils;
import com.briretec.consult.business.out.DoctorDTO;
import com.briretec.consult.plugin.PagePluginManager;
import com.briretec.consult.utils.InsideRouter;
import com.briretec.consult.utils.UTHelperUtils;
import com.briretec.consult.view.DoctorCardView;
import com.briretec.manager.R;
import com.taobao.selvodor.base.BaseActivity;

/**
 *结束卡片
 */
public class EndCardWithPatientComponent extends AHBaseComponent<View> implements View.OnClickListener {

    /**
     * Preferences file that holds, per session id, an int set to 1 once the comment editor has
     * been opened automatically for that session.
     */
    private static final String AUTO_SHOW_COMMENT_SP = "auto_show_comment.preferences";

    private DoctorCardView mDoctorCardView;
    private TextView mLeftBtn;
    private TextView mRightBtn;
    private View mContentView;
    /**
     * Three states: null until needAutoShowEditComment first reads the preference, then the
     * decision for this instance; bindData sets it to false after opening the editor, so later
     * rebinds don't open it again.
     */
    private Boolean isAutoShowComment = null;

    public EndCardWithPatientComponent(IComponentContainer componentContainer, Bundle bundle) {
        super(componentContainer, bundle);
    }

    @Override
    public void onConversationInfoChange() {
        // Does nothing until getContentView has inflated the card, because bindData returns early
        // while mContentView is null.
        bindData();
    }

    @Override
    public View getContentView() {
        // Inflates and binds only on the first call and returns the same view after that; binding
        // here covers conversation info that arrived before the view existed.
        if (mContentView == null) {
            mContentView = LayoutInflater.from(getContext()).inflate(R.layout.ah_consult_end_with_patient_card, null);
            initView(mContentView);
            bindData();
        }
        return mContentView;
    }

    @Override
    public void show() {
        super.show();
    }

    // 每个会话只自动弹出一次评价
    private boolean needAutoShowEditComment() {
        // Example: the first bind for session S reads 0, so the result is true and 1 is stored for
        // S; a new component for S later reads 1 and gets false. apply writes the flag
        // asynchronously.
        if (isAutoShowComment == null) {
            SharedPreferences preferences = getContext().getSharedPreferences(AUTO_SHOW_COMMENT_SP,
                    Context.MODE_PRIVATE);
            String sessionId = getConversationInfo().originData.sessionId;
            isAutoShowComment = preferences.getInt(sessionId, 0) != 1;
            if(isAutoShowComment){
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(sessionId, 1);
                editor.apply();
            }
        }
        return isAutoShowComment;
    }

    private void initView(View contentView) {
        mDoctorCardView = contentView.findViewById(R.id.ah_consult_end_card_doctor);
        mLeftBtn = contentView.findViewById(R.id.ah_consult_end_card_left_btn);
        mRightBtn = contentView.findViewById(R.id.ah_consult_end_card_right_btn);

        mDoctorCardView.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);

    }

    private void bindData() {
        // Returns early until both the view and the conversation data exist; later changes try
        // again through onConversationInfoChange.
        if (mContentView == null || getConversationInfo() == null || getConversationInfo().originData == null) {
            return;
        }

        // Hides the doctor card when the conversation carries no doctor.
        if (getConversationInfo().originData.doctorDTO != null) {
            mDoctorCardView.setVisibility(View.VISIBLE);
            DoctorDTO doctorDTO = getConversationInfo().originData.doctorDTO;
            mDoctorCardView.setData(doctorDTO.doctorPic, doctorDTO.doctorName,
                    doctorDTO.doctorTitle, doctorDTO.departName, doctorDTO.hospitalLevelTitle,
                    doctorDTO.hospitalName, doctorDTO.thirdOrgName);

        } else {
            mDoctorCardView.setVisibility(View.GONE);
        }

        // Button labels change with the comment state, and onClick uses the same isCommented check
        // so each action matches its label: when commented, left views the comment and right
        // reconsults; otherwise left reconsults and right opens the editor.
        if (getConversationInfo().isCommented()) {
            mLeftBtn.setText("查看评价");
            mRightBtn.setText("再次咨询");
        } else {
            mLeftBtn.setText("再次咨询");
            mRightBtn.setText("评价医生服务");
            // Opens the editor automatically only for conversations that are not yet commented.
            if(needAutoShowEditComment()){
                showComment();
                isAutoShowComment = false;
            }
        }

    }

    @Override
    public void onClick(View v) {

        // Reads originData directly, so clicks expect the conversation data to be loaded; with no
        // doctor, doctorId and departId are passed on as null.
        DoctorDTO doctorDTO = getConversationInfo().originData.doctorDTO;
        String doctorId = doctorDTO != null ? doctorDTO.doctorId : null;
        String departId = doctorDTO != null ? doctorDTO.departId : null;
        String categoryCode = getConversationInfo().getCategotyCode();

        if (v.getId() == R.id.ah_consult_end_card_doctor) {
            InsideRouter.gotoDoctorDetail(getContext(),doctorId,departId);
        } else if (v.getId() == R.id.ah_consult_end_card_left_btn) {
            if(getConversationInfo().isCommented()) {
                viewComment();
            } else {
                reConsult(doctorId, departId, categoryCode);
            }
        } else if(v.getId() == R.id.ah_consult_end_card_right_btn) {
            if (getConversationInfo().isCommented()) {
                reConsult(doctorId, departId, categoryCode);
            } else {
                showComment();
            }
        }
    }

    /**
     * Sends a tracking click, asks the plugin manager to open a reconsultation for the doctor,
     * department and category, then finishes the current page. The context is cast to BaseActivity
     * for tracking and to Activity for finish, so it must be both.
     */
    private void reConsult(String doctorId, String departId, String categoryCode) {
        // 埋点
        UTUtils.viewClick((BaseActivity) getContext(),"im_more_inquiry_clk","more_inquiry",null, UTHelperUtils.getPatientUTParamsFromConv(getConversationInfo()));

        Bundle bundle = new Bundle();
        bundle.putString("doctorId", doctorId);
        bundle.putString("departId", departId);
        bundle.putString("categoryCode", categoryCode);
        PagePluginManager.call(this.getContext(), "Consult.reconsult", bundle, null);
        ((Activity)this.getContext()).finish();
    }

    /**
     * Opens the comment page in edit mode with the whole conversation info as a Serializable
     * extra; viewComment differs only in its route name and in is_edit being false.
     */
    private void showComment() {
        // 埋点
        UTUtils.viewClick((BaseActivity) getContext(),"im_service_assess_clk","service_assess",null, UTHelperUtils.getPatientUTParamsFromConv(getConversationInfo()));

        Bundle bundle = new Bundle();
        bundle.putBoolean("is_edit", true);
        bundle.putSerializable("conversationInfo", getConversationInfo());
        PagePluginManager.call(this.getContext(), "Comment.doctor", bundle, null);
    }

    private void viewComment() {
        // 埋点
        UTUtils.viewClick((BaseActivity) getContext(),"im_service_assess_clk","service_assess",null, UTHelperUtils.getPatientUTParamsFromConv(getConversationInfo()));

        Bundle bundle = new Bundle();
        bundle.putBoolean("is_edit", false);
        bundle.putSerializable("conversationInfo", getConversationInfo());
        PagePluginManager.call(this.getContext(), "Comment.view", bundle, null);
    }
}

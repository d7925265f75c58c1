/*
 * Card shown when a consultation has ended, with a doctor summary and two buttons: one to
 * reconsult and one to rate or view the rating. updateButtons fills the views after inflation and
 * on every session update, and the button roles swap on isCommented. For an unrated session the
 * comment editor opens by itself once per session id, tracked in SharedPreferences. Clicks route
 * through the injected ChatView to the reconsult or comment plugins, or to the doctor's home page.
 */
package com.briretec.consult.component;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.consult.R;
import com.briretec.client.uitils.SpmTracker;
import com.briretec.consult.business.out.DoctorDTO;
import com.briretec.consult.util.ConversationParams;
import com.briretec.consult.util.RouteNavigator;
import com.briretec.consult.view.DoctorCardView;
import com.briretec.imuikit.chatpage.ChatView;
import com.taobao.selvodor.base.BaseActivity;

public class EndWithPatientCard extends BaseComponent<View> implements View.OnClickListener {
    private View contentView;
    private DoctorCardView doctorCard;
    private TextView leftButton;
    private TextView rightButton;

    private ChatView reconsultRouter;

    /**
     * Null means the preference has not been read yet; after that it caches the answer for this
     * instance.
     */
    private Boolean autoShowComment = null;

    public EndWithPatientCard(ComponentHost parent, Bundle arguments, ChatView reconsultRouter) {
        super(parent, arguments);
        this.reconsultRouter = reconsultRouter;
    }

    @Override
    public void onSessionInfoUpdated() {
        updateButtons();
    }

    @Override
    public View getContentView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.ah_consult_end_with_patient_card, null);
            bindViews(contentView);
            updateButtons();
        }

        return contentView;
    }

    @Override
    public void show() {
        super.show();
    }

    private boolean shouldAutoShowComment() {
        // For example, a new session id reads 0, so the answer is true and 1 is stored. Any later
        // card for that session reads 1 and never opens the editor by itself.
        if (autoShowComment == null) {
            SharedPreferences sp = getContext().getSharedPreferences("auto_show_comment.preferences", Context.MODE_PRIVATE);
            // Requires loaded originData, which is dereferenced without a check.
            String sessionId = getConversationInfo().originData.sessionId;
            autoShowComment = sp.getInt(sessionId, 0) != 1;
            if (autoShowComment) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(sessionId, 1);
                editor.apply();
            }
        }

        return autoShowComment;
    }

    private void bindViews(View cardView) {
        doctorCard = (DoctorCardView) cardView.findViewById(R.id.ah_consult_end_card_doctor);
        leftButton = (TextView) cardView.findViewById(R.id.ah_consult_end_card_left_btn);
        rightButton = (TextView)cardView.findViewById(R.id.ah_consult_end_card_right_btn);
        doctorCard.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void updateButtons() {
        // Session updates that arrive before inflation are ignored; getContentView repeats the
        // call after bindViews.
        if (contentView == null || getConversationInfo() == null || getConversationInfo().originData == null) return;
        if (getConversationInfo().originData.doctorDTO != null) {
            doctorCard.setVisibility(View.VISIBLE);
            DoctorDTO doctorDTO = getConversationInfo().originData.doctorDTO;
            doctorCard.setData(doctorDTO.doctorPic, doctorDTO.doctorName,
                    doctorDTO.doctorTitle, doctorDTO.departName,
                    doctorDTO.hospitalLevelTitle, doctorDTO.hospitalName,
                    doctorDTO.thirdOrgName);
        } else {
            doctorCard.setVisibility(View.GONE);
        }

        // Rated: the left button views the rating and the right one reconsults. Unrated: the left
        // one reconsults and the right one opens the editor. onClick mirrors this mapping.
        if (getConversationInfo().isCommented()) {
            leftButton.setText("查看评价");
            rightButton.setText("再次咨询");
        } else {
            leftButton.setText("再次咨询");
            rightButton.setText("评价医生服务");
            if(shouldAutoShowComment()){
                openCommentEditor();
                // Clears the cached flag so later session updates on this instance do not reopen
                // the editor.
                autoShowComment = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Without a doctor, all three click targets do nothing, since every action needs the
        // doctor ids.
        if (getConversationInfo().originData != null &&
                getConversationInfo().originData.doctorDTO != null) {
            String doctorId = getConversationInfo().originData.doctorDTO.doctorId;
            String departId = getConversationInfo().originData.doctorDTO.departId;
            String categotyCode = getConversationInfo().getCategotyCode();
            String emergencyUrl = getConversationInfo().originData.getEmergencyUrl();
            if (v.getId() == R.id.ah_consult_end_card_doctor) {
                RouteNavigator.openDoctorHome(getContext(), doctorId, departId);
            } else if (v.getId() == R.id.ah_consult_end_card_left_btn) {
                if (getConversationInfo().isCommented()) {
                    openCommentView();
                } else {
                    openReconsult(doctorId, departId, categotyCode, emergencyUrl);
                }
            } else if (v.getId() == R.id.ah_consult_end_card_right_btn) {
                if (getConversationInfo().isCommented()) {
                    openReconsult(doctorId, departId, categotyCode, emergencyUrl);
                } else {
                    openCommentEditor();
                }
            }
        }
    }

    private void openReconsult(String doctorId, String departId, String categotyCode, String emergencyUrl) {

        // Requires the host context to be a BaseActivity. It is also cast to Activity below and
        // finished after the reconsult plugin is called, which closes the ended chat.
        SpmTracker.reportClick((BaseActivity) getContext(),
                "im_more_inquiry_clk",
                "more_inquiry",
                null,
                ConversationParams.buildOrderParams(getConversationInfo()));
        Bundle bundle = new Bundle();
        bundle.putString("doctorId", doctorId);
        bundle.putString("departId", departId);
        bundle.putString("categoryCode", categotyCode);
        bundle.putString("emergency_re_consult_url", emergencyUrl);
        reconsultRouter.callPlugin("Consult.reconsult", bundle, null);
        ((Activity)getContext()).finish();
    }

    /**
     * Opens the comment plugin in edit mode. openCommentView differs only by is_edit false and the
     * "Comment.view" plugin, and both log the same click.
     */
    private void openCommentEditor() {
        SpmTracker.reportClick((BaseActivity) getContext(),
                "im_service_assess_clk",
                "service_assess",
                null,
                ConversationParams.buildOrderParams(getConversationInfo()));
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_edit", true);
        bundle.putSerializable("conversationInfo", getConversationInfo());
        reconsultRouter.callPlugin("Comment.doctor", bundle, null);
    }

    private void openCommentView() {
        SpmTracker.reportClick((BaseActivity) getContext(),
                "im_service_assess_clk",
                "service_assess",
                null,
                ConversationParams.buildOrderParams(getConversationInfo()));
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_edit", false);
        bundle.putSerializable("conversationInfo", getConversationInfo());
        reconsultRouter.callPlugin("Comment.view", bundle, null);
    }
}

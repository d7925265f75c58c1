/*
 * Incoming-call dialog fragment with accept and refuse buttons. Accept opens the meeting activity
 * with the conference's room id and passport and dismisses at once; refuse asks the room to refuse
 * joining and leaves dismissal to RefuseCallback, which closes only on success. Back-key releases
 * and outside taps are intercepted, so neither closes it.
 */
package com.briretec.meeting.dialog;

import android.os.Bundle;
import android.view.View;

import com.briretec.client.meeting.R;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.meeting.activity.AHMeetingActivity;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;

/**
 * 来电弹窗
 */
public class OnCallingDialog extends BaseDialogFragment implements View.OnClickListener {
    static final String TAG = "OnCallingDialog";
    private AHConferenceInfo conferenceInfo;

    @Override
    public int getLayoutId() {
        return R.layout.rtc_oncalling_dialog;
    }

    @Override
    public void bindViews(View view) {
        // 拒绝、接听
        View refuseBtn = view.findViewById(R.id.refuse_calling_container);
        View recvBtn = view.findViewById(R.id.accept_calling_container);
        refuseBtn.setOnClickListener(this);
        recvBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.accept_calling_container) {
            // 进入会议室
            Bundle bundle = new Bundle();
            bundle.putString("roomId", conferenceInfo.roomId);
            bundle.putString("passport", conferenceInfo.passport);
            PageJumpUtil.jumpToActivity(getContext(), AHMeetingActivity.class.getName(), bundle);
            // Dismissed right after starting the jump, without waiting for the activity.
            dismiss();
        } else if (id == R.id.refuse_calling_container) {
            // 拒绝
            ConferenceBusiness.getInstance().getRoom(conferenceInfo).refuseJoin(new RefuseCallback(this));
        }
    }

    @Override
    protected boolean shouldInterceptOutsideClick() {
        // 点击空白不关闭窗口
        return true;
    }

    @Override
    public void cancel() {
    }

    @Override
    protected boolean interceptBackKey() {
        return true;
    }
}

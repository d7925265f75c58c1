/*
 * Bottom dialog fragment that invites users to a room: a radio group picks the role, the text
 * field holds comma-separated ids, and the invite button sends one user per id through the room's
 * inviteUsers, with the result shown as a toast. Back-key releases and outside taps are both
 * intercepted, so neither closes it.
 */
package com.briretec.meeting.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.briretec.client.meeting.R;
import com.briretec.rtc.core.rtc.bussiness.in.AHRtcRoomInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;
import com.briretec.rtccore.bean.AHRtcUser;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public class InvitationDialog extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = "InvitationDialog";
    /**
     * Stays "patient" until the radio group reports the doctor button.
     */
    private String inviteRole = "patient";
    private TextInputEditText userIdsInput;
    private AHRtcRoomInfo roomInfo;

    @Override
    public int getLayoutId() {
        return R.layout.rtc_invitation_dialog;
    }

    @Override
    public void bindViews(View view) {
        userIdsInput = view.findViewById(R.id.edit_user_ids);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));
        Button btn = view.findViewById(R.id.btn_invite);
        btn.setOnClickListener(this);
    }

    void updateInviteRole(int id) {
        if (id == R.id.radio_invite_doctor) {
            inviteRole = "doctor";
        } else if (id == R.id.radio_invite_patient) {
            inviteRole = "patient";
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_invite) {
            // An empty field sends nothing and shows no message.
            if (userIdsInput.getText().length() <= 0) {
                return;
            }
            String str = userIdsInput.getText().toString();
            // split drops trailing empty pieces but keeps spaces, so "a, b," yields ids "a" and "
            // b".
            String[] ids = str.split(",");
            ArrayList<AHRtcUser> invites = new ArrayList<>();
            for (String id : ids) {
                invites.add(new AHRtcUser(id, "", inviteRole));
            }
            ConferenceBusiness.getInstance().getRoom(roomInfo).inviteUsers(invites, new InviteCallback(this));
        }
    }

    @Override
    protected boolean shouldInterceptOutsideClick() {
        // 点击空白不关闭窗口
        return true;
    }

    /**
     * Required through DialogContent, which extends DialogInterface; it does nothing here.
     */
    @Override
    public void cancel() {
    }

    @Override
    protected boolean interceptBackKey() {
        return true;
    }
}

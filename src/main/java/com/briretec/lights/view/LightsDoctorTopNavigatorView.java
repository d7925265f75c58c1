/*
 * A title bar for a doctor chat. The constructor stores the doctor, hospital, department and
 * conversation details. initViews then inflates the layout, wires the back and more buttons to
 * onClick and fills the two title lines. Back finishes the hosting activity; more opens
 * ServiceRegisterDialog with the stored official flag, bizType, entry name and conversation id.
 * setConversationInfo can later replace bizType, so the dialog receives the most recent non-empty
 * value.
 */
package com.briretec.lights.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.imuikit.contract.TypingIndicatorView;
import com.briretec.imuikit.dialog.ServiceRegisterDialog;
import com.briretec.imuikit.model.ConversationInfo;

public class LightsDoctorTopNavigatorView extends LinearLayout implements View.OnClickListener, TypingIndicatorView {

    private RelativeLayout backLayout;
    private ImageView moreButton;
    private TextView midTitle;
    private TextView subTitle;
    boolean isOfficial;
    private String doctorName;
    private String hospitalName;
    private String department;
    String convId;
    String entryName;
    private String bizType;
    private Activity activity;

    public LightsDoctorTopNavigatorView(Activity activity, String doctorName, String hospitalName, String department, String convId, String entryName, String bizType, boolean isOfficial) {
        super(activity);
        this.activity = activity;
        this.doctorName = doctorName;
        this.hospitalName = hospitalName;
        this.department = department;
        this.convId = convId;
        this.entryName = entryName;
        this.isOfficial = isOfficial;
        this.bizType = bizType;
        initViews();
    }

    private void initViews() {
        inflate(activity, R.layout.ah_lights_doctor_top_navigator_layout, this);
        backLayout = (RelativeLayout) findViewById(R.id.fr_left_back);
        midTitle = (TextView) findViewById(R.id.tv_mid_title);
        subTitle = (TextView) findViewById(R.id.tv_sub_title);
        moreButton = (ImageView) findViewById(R.id.im_right_more);
        backLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // A null name becomes empty, while department is joined as given; for example, name A and
        // department B give "A  B", with two spaces between.
        if (null == doctorName) {
            doctorName = "";
        }
        // A null or empty hospital name falls back to a fixed default label in the subtitle.
        if (TextUtils.isEmpty(hospitalName)) {
            hospitalName = "社区医院";
        }
        String name = doctorName + "  " + department;
        midTitle.setText(name);
        subTitle.setText(hospitalName);
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id because one listener serves both buttons.
        if (v.getId() == R.id.fr_left_back) {
            if (null != activity) {
                activity.finish();
            }
        } else if (v.getId() == R.id.im_right_more) {
            ServiceRegisterDialog.show(activity, isOfficial, bizType, entryName, convId);
        }
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {
        // Null info, null baseInfo or an empty bizType keep the bizType set at construction or by
        // an earlier call.
        if (conversationInfo == null || conversationInfo.baseInfo == null || TextUtils.isEmpty(conversationInfo.baseInfo.bizType)) {
            return;
        }
        bizType = conversationInfo.baseInfo.bizType;
    }

    @Override
    public void showTyping(AHIMConvTypingCommand command, AHIMConvTypingMessageContent msg) {

    }
}

/*
 * Lets the user enter a meeting access code and look the meeting up by it. The join button is
 * enabled only while the input is non-empty, and its clicks are throttled. A click hides the
 * keyboard, shows progress and passes the code to ConferenceBusiness with a PassportCallback built
 * on this activity.
 */
package com.briretec.meeting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.meeting.R;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;

/**
 * 会议接入码入口页
 */
@Route(path = "/conference/codeEntrance")
public class AHMeetingPassportEntranceActivity extends AHBaseActivity implements View.OnClickListener {

    TextView joinButton;
    private EditText passportInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passport_entrance);

        // Binds the back icon, the input and the join button, and wires their listeners.
        this.showNotLoginView();
    }


    private void showNotLoginView() {
        findViewById(R.id.ic_back).setOnClickListener(this);
        passportInput = findViewById(R.id.input_passport);
        joinButton = findViewById(R.id.btn_join);
        // Join clicks go through ClickThrottle and back clicks do not; both end up in onClick.
        joinButton.setOnClickListener(ClickThrottle.throttle(this));
        passportInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled state follows the live text length, so clearing the field disables
                // joining again.
                if (s.length() > 0) {
                    setJoinEnabled(true);
                } else {
                    setJoinEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_join) {
            // Hides the keyboard before the progress indicator shows; the raw input text is sent
            // as the code.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(passportInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            showProgress();
            // 查询并加入
            ConferenceBusiness.getInstance().getConferenceDetailByPassport(passportInput.getText().toString(), new PassportCallback(this));
        } else if (id == R.id.ic_back) {
            onBackPressed();
        }
    }

    /**
     * The disabled state is shown at half opacity and the enabled state at full opacity.
     */
    private void setJoinEnabled(boolean enabled) {
        if (enabled) {
            joinButton.setEnabled(true);
            joinButton.setAlpha(1.f);
        } else {
            joinButton.setEnabled(false);
            joinButton.setAlpha(.5f);
        }
    }
}

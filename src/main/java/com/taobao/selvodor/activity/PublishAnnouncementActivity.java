/*
 * Loads a doctor's current announcement into an editor and lets the doctor publish a new one.
 * onCreate sets up a title option, the editor and a ConsultBusiness, then at once queries the
 * announcement for the doctor id stored in DoctorPrefs. The query and the publish share one
 * listener: action 14 is the query response and action 15 is the publish response. The submit
 * option goes through dispatchFragmentEvent to submit, which checks length and emoji before
 * publishing.
 */
package com.taobao.selvodor.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.out.DoctorAnnouncementOutData;
import com.taobao.selvodor.dr.consult.R;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.MessageTag;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.util.EmojiUtils;

import mtopsdk.mtop.domain.MtopResponse;

public class PublishAnnouncementActivity extends DdtBaseActivity implements RequestListener {

    TextView tipView;

    EditText announcementEdit;

    private ConsultBusiness business;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_dr_consult_publish_announcement_layout);
        initTitleBar();
        initViews();
        initBusiness();
        loadAnnouncement();
    }

    private void loadAnnouncement() {

        // Starts the wait state before the query; showError in either callback ends it.
        beginAudioUpload();
        business.queryDoctorAnnouncement(DoctorPrefs.getInstance().getDoctorId());
    }

    private void initBusiness() {

        business = new ConsultBusiness();
        business.setRemoteBusinessRequestListener(this);
    }

    private void initViews() {

        announcementEdit = (EditText)findViewById(R.id.selvodor_dr_consult_publish_announcement_input);
        tipView = (TextView)findViewById(R.id.selvodor_dr_consult_publish_announcement_tip);

        announcementEdit.addTextChangedListener(new AnnouncementTextWatcher(this));
        focusAndShowKeyboard(announcementEdit);
    }

    private void initTitleBar() {

        showTitle(getString(R.string.selvodor_dr_consult_publish_announcement_title));
        MessageTag messageTag = new MessageTag(1, getString(R.string.selvodor_dr_consult_refuse_submit),
            getResources().getColor(R.color.selvodor_ui_color_00b4a4));
        setOptions(new MessageTag[]{messageTag});
    }

    @Override
    public void dispatchFragmentEvent(int msgId) {

        submit();
    }

    private void submit() {

        String announcement = announcementEdit.getText().toString();
        // Up to 50 characters are accepted and 51 are rejected. An empty announcement passes this
        // check and the emoji check, so it can be published.
        if (announcement.length() > 50) {
            DialogHelper
                .showToastOrNetworkError(getString(R.string.selvodor_dr_consult_publish_announcement_input_exceed));
            return;
        }
        // Input with emoji is rejected before any request is sent.
        if (EmojiUtils.containsEmoji(announcement)) {
            DialogHelper.showToastOrNetworkError(getString(R.string.selvodor_dr_consult_publish_announcement_input_emoji));
            return;
        }
        beginAudioUpload();
        business.publishDoctorAnnouncement(DoctorPrefs.getInstance().getDoctorId(), announcement);
    }

    @Override
    protected void onDestroy() {

        if (null != business) {
            business.destroy();
            business = null;
        }
        super.onDestroy();
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object _jsonArg, int action, MtopResponse response) {

        showError();
        // Only the query (14) and the publish (15) show the server message; any other action just
        // ends the wait state.
        if (action == 14) {
            DialogHelper.showToastOrNetworkError(response.getRetMsg());
        } else if (action == 15) {
            DialogHelper.showToastOrNetworkError(response.getRetMsg());
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object _jsonArg, int action, Object _result) {

        showError();
        if (action == 14) {
            DoctorAnnouncementOutData data = ((DoctorAnnouncementOutData)_result);
            // A null response or notice leaves the editor as it is; otherwise the text is loaded
            // and the cursor moved to its end.
            if (data != null && data.notice != null) {
                announcementEdit.setText(data.notice);
                announcementEdit.setSelection(data.notice.length());
            }
        } else if (action == 15) {
            // Publishing shows a success toast and closes the page without setting a result.
            DialogHelper.showToastOrNetworkError(getString(R.string.selvodor_dr_consult_publish_announcement_success));
            finish();
        }
    }
}

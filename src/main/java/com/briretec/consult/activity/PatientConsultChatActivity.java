/*
 * Runs the patient side of a consult chat by filling in the hooks of BaseConsultChatActivity. It
 * resolves the doctor id from the extras or a JSON ext object and creates the patient chat, header
 * and bottom components. It also registers the prescription plugin, and for "doc_servicer"
 * conversations sets a different default show status. Media processing is initialised once the
 * chat is ready, and the source from ext is added to the page's tracking parameters.
 */
package com.briretec.consult.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.action.DoctorPrescribePlugin;
import com.briretec.consult.component.BaseComponent;
import com.briretec.consult.component.ConversationInfoBar;
import com.briretec.consult.component.EndWithPatientCard;
import com.briretec.consult.component.PatientChatComponent;
import com.briretec.consult.component.PatientServiceCard;
import com.briretec.imuikit.contract.TypingIndicatorView;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.briretec.video.app.MediaProcessor;

import java.util.Map;

public class PatientConsultChatActivity extends BaseConsultChatActivity {
    public static final String TAG = PatientConsultChatActivity.class.getName();

    /**
     * Captured from ext in getDoctorId2 and reported by getPageUTParams.
     */
    private String source;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getDoctorId2(Bundle extras, JSONObject ext) {
        // The bundle value wins; ext is consulted only when it is empty. For example, no bundle
        // doctorId with ext {"doctorId":"d1"} gives "d1".
        String ret = extras.getString("doctorId");
        if (TextUtils.isEmpty(ret) && ext != null) {
            ret = ext.getString("doctorId");
        }
        // source is read whenever ext exists, whichever place the doctor id came from.
        if (ext != null) {
            source = ext.getString("source");
        }
        return ret;
    }

    @Override
    public TypingIndicatorView createMainComponent() {
        return new PatientChatComponent(this, getIntentBundle());
    }

    @Override
    protected BaseComponent createTopHeaderComponent() {
        return new ConversationInfoBar(this, getIntentBundle());
    }

    @Override
    protected void registerActions() {
        super.registerActions();
        imKit.registerPlugin("BaseConsultChatActivity", "YLPrescription.apply", DoctorPrescribePlugin.class);
    }

    @Override
    protected BaseComponent createBottomComponent(String bizType) {
        // bizType must be non-null here, since equals is called on it; any value other than
        // "doc_servicer" gets EndWithPatientCard.
        if (bizType.equals("doc_servicer")) {
            return new PatientServiceCard(this, getIntentBundle());
        }
        return new EndWithPatientCard(this, getIntentBundle(), imKit);
    }

    @Override
    protected void setupBizType(String bizType) {
        // Only "doc_servicer" changes the default show status; other types keep the base
        // behaviour.
        if ("doc_servicer".equals(bizType)) {
            DefaultShowStatus showStatus = new DefaultShowStatus(true, false);
            imKit.setDefaultShowStatus(showStatus);
        }
    }

    @Override
    protected void onChatReady() {
        MediaProcessor.initMediaProcess();
    }

    @Override
    public Map<String, String> getPageUTParams() {
        Map<String, String> paramMap = super.getPageUTParams();
        // source is added only when non-empty, on top of the parameters from the superclass.
        if (!TextUtils.isEmpty(source)) {
            paramMap.put("source", source);
        }
        return paramMap;
    }
}

/*
 * A bottom bar that leads into group conversations tied to a doctor. On construction it starts
 * hidden and sends two remote requests for the given uid: one to convert the uid and one to query
 * subscribed doctor conversations. onSuccess stores the converted third-party id and passes the
 * conversation list to setConversations. setConversations copies the list, and refreshEntry sets
 * the bar's text and click action. A single conversation opens that chat directly; several open a
 * list dialog.
 */
package com.briretec.lights.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.res.R;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.imuikit.component.InputComponentApi;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.lights.business.NoticeBusiness;
import com.briretec.lights.business.out.ConvertUidOutData;
import com.briretec.lights.business.out.SubscriptionDoctorOutWrapper;
import com.briretec.lights.dialog.LightsDoctorConvListDialog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class LightsDoctorBottomView extends RelativeLayout implements View.OnClickListener, InputComponentApi, RequestListener {

    private TextView subTitle;
    /**
     * Created lazily and reused; this view is its listener, so both replies arrive in onSuccess or
     * onError.
     */
    private NoticeBusiness businessRequest;
    private ArrayList<SubscriptionDoctorOutWrapper.SubscriptionDoctorConv> convs;
    private String doctorId;
    private String doctorName;
    private String thirdPartyId;
    /**
     * When false, a loaded list still sets text and click action but leaves visibility to callers.
     */
    private boolean autoShow;

    public LightsDoctorBottomView(Context context, String doctorId, String uid, String doctorName, boolean autoShow) {
        super(context);
        this.doctorId = doctorId;
        this.doctorName = doctorName;
        this.autoShow = autoShow;
        initView();

        // Called after initView, so subTitle exists and the bar is already hidden.
        requestConversations(uid);
    }

    private void initView() {
        inflate(getContext(), R.layout.ah_lights_doctor_bottom, this);
        subTitle = (TextView) findViewById(R.id.tv_sub_title);
        hide();
    }

    private void requestConversations(String uid) {
        if (businessRequest == null) {
            businessRequest = new NoticeBusiness();
            businessRequest.setRemoteBusinessRequestListener(this);
        }
        // Both requests go out together, and onSuccess tells their replies apart by requestType.
        businessRequest.convertUid(uid);

        List<String> convTargets = new ArrayList<>();
        convTargets.add(uid);
        businessRequest.querySubscriptionDoctors(convTargets, null);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        if (businessRequest != null) {
            businessRequest.destroy();
        }
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onSuccess(RemoteRequest request, Object source, int requestType,
        Object returnValue) {
        // 1014: subscribed doctor conversations, 1005: converted uid
        if (requestType == 1014 && returnValue instanceof SubscriptionDoctorOutWrapper) {
            SubscriptionDoctorOutWrapper data = (SubscriptionDoctorOutWrapper) returnValue;
            if (data.data != null) {
                setConversations(data.data.convs);
            }
        } else if (requestType == 1005 && returnValue instanceof ConvertUidOutData) {
            ConvertUidOutData data = (ConvertUidOutData) returnValue;
            // Only the first entry is read; a null or empty list, or a null first entry, leaves
            // thirdPartyId unchanged.
            if (data.data != null && !data.data.isEmpty()) {
                if (data.data.get(0) != null) {
                    thirdPartyId = data.data.get(0).thirdPartyId;
                }
            }
        }
    }

    @Override
    public void onError(RemoteRequest request, Object source, int requestType,
        MtopResponse error) {

    }

    @Override
    public void onClick(View v) {

    }

    private void refreshEntry() {
        // A null or empty list changes nothing, so the bar keeps its current visibility and click
        // action.
        if (convs == null || convs.isEmpty()) {
            return;
        }
        if (autoShow) {
            show();
        }
        // Example: one conversation named X shows a prompt to enter group X, and a click that
        // tracks and then opens it; two or more show a generic prompt, and a click opens the list
        // dialog.
        if (convs.size() == 1) {
            SubscriptionDoctorOutWrapper.SubscriptionDoctorConv conv = convs.get(0);
            // This return follows show(), so with autoShow the bar becomes visible while its text
            // and click action stay as they were.
            if (conv == null || conv.conversationName == null) {
                return;
            }
            subTitle.setText("点击进入【" + conv.conversationName + "】群");
            setOnClickListener(v -> onEntryClick(conv, v));
        } else {
            subTitle.setText("更多问题，可进群找我沟通");
            setOnClickListener(v -> onMoreClick(v));
        }
    }

    private void onEntryClick(SubscriptionDoctorOutWrapper.SubscriptionDoctorConv conv, View v) {
        trackGroupButtonClick(conv.conversationId, conv.conversationName);
        openConversation(conv);
    }

    private void onMoreClick(View v) {
        openConvListDialog();
    }

    private void openConvListDialog() {
        if (convs == null || convs.isEmpty()) {
            return;
        }
        // The dialog is only created for a FragmentActivity context; otherwise the click does
        // nothing.
        if (getContext() instanceof FragmentActivity) {
            LightsDoctorConvListDialog.newInstance(getContext(), convs, doctorId, thirdPartyId, doctorName);
        }
    }

    private void openConversation(SubscriptionDoctorOutWrapper.SubscriptionDoctorConv conv) {
        if (conv == null) {
            return;
        }
        String url = "/native/lights/message?channelCode=541&conversationId=" + conv.conversationId;
        String actionData = null;
        // The conversation's own nickname is used first; the doctor name passed in is the
        // fallback.
        String name = TextUtils.isEmpty(conv.nickName) ? doctorName : conv.nickName;
        // The action parameters are added only when both a third-party id and a name exist;
        // otherwise the URL carries just the conversation id.
        if (!TextUtils.isEmpty(thirdPartyId) && !TextUtils.isEmpty(name)) {
            JSONObject data = new JSONObject();
            data.put("atUid", thirdPartyId);
            data.put("atNickName", name);
            actionData = data.toJSONString();
            try {
                // URL-encoded so the JSON travels as one query value; if encoding throws, the raw
                // JSON is appended.
                actionData = URLEncoder.encode(actionData, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url += "&action=0&actionData=" + actionData;
        }
        PageJumpUtil.jumpToActivity(getContext(), url);
    }

    /**
     * 群组入口点击打点
     */
    private void trackGroupButtonClick(String groupID, String groupName) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("doctorid", doctorId);
        args.put("doctorname", doctorName);
        args.put("groupname", groupName);
        args.put("groupid", groupID);
        UserTrack.trackEvent("alihospital_app.doctorofficial.groupbutton.groupbuttonclk", "nativechatgroup", args);
    }

    public void setConversations(List<SubscriptionDoctorOutWrapper.SubscriptionDoctorConv> convs) {
        // Copies into a fresh list, so later changes to the caller's list do not reach this view;
        // null becomes an empty list, which refreshEntry ignores.
        this.convs = new ArrayList<>();
        if (convs != null) {
            this.convs.addAll(convs);
        }
        refreshEntry();
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {

    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }
}

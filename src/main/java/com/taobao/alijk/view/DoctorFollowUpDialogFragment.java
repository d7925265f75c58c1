/*
 * Shows a bottom-anchored dialog with a doctor's follow-up plan during a consultation chat, and
 * lets the doctor either acknowledge the plan or send it to the patient. showIn adds the fragment
 * under a fixed tag. onCreateDialog builds the views, then calls loadPlanData, which parses the
 * JSON plan from the arguments and picks which button row to show. Each button click reports a
 * tracking event, and the send button calls ConsultBusiness, whose result comes back to this
 * fragment's onSuccess or onError. FollowPreferences keeps a counter for each patient, plan and
 * doctor: it goes up on every dismissal and is reset to zero after a successful send.
 */
package com.taobao.alijk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.view.MaxHeightRecyclerView;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.taobao.alijk.adapter.DoctorFollowUpAdapter;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.out.FollowUpPlanOutData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.FollowPreferences;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class DoctorFollowUpDialogFragment extends DialogFragment implements View.OnClickListener,RequestListener {

    private View contentView;
    private TextView knowButton;
    private TextView cancelButton;
    private TextView sendButton;
    private MaxHeightRecyclerView recyclerView;
    private DoctorFollowUpAdapter adapter;
    private ConsultBusiness consultBusiness;
    private TextView titleView;
    private LinearLayout knowLayout;
    private LinearLayout sendLayout;
    private String planId;
    private String doctorId;
    private ConversationInfoVO conversationInfo;
    private String patientUserId;
    private String firstIcdCode;
    private String patientId;

    /**
     * All five values are stored as string arguments so they survive fragment recreation.
     * followPlanData is the raw JSON text that loadPlanData later parses into FollowUpPlanOutData.
     */
    public static DoctorFollowUpDialogFragment newInstance(String followPlanData,String patientUserId,String planId,String firstIcdCode,String patientId) {
        DoctorFollowUpDialogFragment fragment = new DoctorFollowUpDialogFragment();

        Bundle args = new Bundle();
        args.putString("followUpPlanOutData",followPlanData);
        args.putString("patientUserId",patientUserId);
        args.putString("planId",planId);
        args.putString("firstIcdCode",firstIcdCode);
        args.putString("patientId",patientId);
        fragment.setArguments(args);

        return fragment;
    }
    /**
     * The fragment is looked up by its fixed tag first, so a second call while one is attached
     * reuses that instance and its original arguments, not the values passed now. It is added only
     * when the activity is not finishing and the fragment is not already added;
     * commitAllowingStateLoss lets the add go through even after the activity has saved its state.
     */
    public static DoctorFollowUpDialogFragment showIn( @NonNull AppCompatActivity activity, String followPlanData,String patientUserId,String planId,String firstIcdCode,String patientId) {
        FragmentManager fm = activity.getSupportFragmentManager();
        DoctorFollowUpDialogFragment fragment = (DoctorFollowUpDialogFragment) fm.findFragmentByTag("DoctorFollowUpDialogFragment");
        if (fragment == null) {
            fragment = DoctorFollowUpDialogFragment.newInstance(followPlanData,patientUserId,planId,firstIcdCode,patientId);
        }
        if (!activity.isFinishing() && !fragment.isAdded()) {
            fm.beginTransaction().add(fragment, "DoctorFollowUpDialogFragment").commitAllowingStateLoss();
        }
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog mDialog = new Dialog(requireContext(), ConsultResources.Style.bottom_dialog_fragment);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        // 设置内容
        mDialog.setContentView(createContentView(getContext()), getContentLayoutParams());
        // Touches outside the content do not close the dialog.
        mDialog.setCanceledOnTouchOutside(false);
        // 让Dialog宽度铺满并显示在底部
        Window window = mDialog.getWindow();
        // The window may be null. Bottom gravity and full width, together with the wrap-content
        // height from getContentLayoutParams, make the dialog sit as a sheet along the bottom
        // edge.
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
        }
        // This must run after setContentView, because loadPlanData writes to the layouts, recycler
        // view and title that initViews looked up while the content view was being built.
        loadPlanData();
        return mDialog;
    }

    /**
     * Called only from createContentView after contentView is inflated, since every lookup goes
     * through contentView. Each button listener is wrapped by ClickThrottle, and all of them lead
     * to onClick.
     */
    private void initViews(Context context){
        knowButton = (TextView) contentView.findViewById(ConsultResources.Id.ah_dr_consult_follow_plan_know);
        cancelButton = (TextView) contentView.findViewById(ConsultResources.Id.ah_dr_consult_follow_plan_cancel);
        sendButton = (TextView) contentView.findViewById(ConsultResources.Id.ah_dr_consult_follow_plan_send);
        titleView = (TextView)contentView.findViewById(ConsultResources.Id.ah_dr_consult_follow_plan_title);
        knowLayout = (LinearLayout)contentView.findViewById(ConsultResources.Id.ah_dr_consult_follow_plan_know_layout);
        sendLayout = (LinearLayout)contentView.findViewById(ConsultResources.Id.ah_dr_consult_follow_plan_send_layout);
        recyclerView = (MaxHeightRecyclerView)contentView.findViewById(ConsultResources.Id.ah_dr_consult_follow_plan_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        knowButton.setOnClickListener(ClickThrottle.throttle(this));
        cancelButton.setOnClickListener(ClickThrottle.throttle(this));
        sendButton.setOnClickListener(ClickThrottle.throttle(this));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The stored counter for this patient, plan and doctor goes up by one on every dismissal,
        // whichever button closed the dialog; onSuccess sets the same key back to zero.
        int i = FollowPreferences.getFollowValue(patientUserId,planId,doctorId);
        FollowPreferences.setFollowValue(patientUserId,planId,doctorId,i + 1);
        super.onDismiss(dialog);
    }

    private void loadPlanData(){
        // loadPlanData returns early when there are no arguments, or when the conversation is
        // missing or not diagnosing. In those cases no business object is created, the ids are not
        // read and no exposure is tracked.
        if (getArguments() == null) {
            return;
        }
        if (conversationInfo==null) {
            // The host context is cast directly to BaseConsultChatActivity, so this dialog has to
            // be shown from that activity type. The conversation is fetched once and kept for the
            // send click.
            conversationInfo = ((BaseConsultChatActivity)getContext()).getCurrentConversationInfo();
        }
        if (conversationInfo == null || !conversationInfo.isDiagnosing()){
            return;
        }
        if (consultBusiness == null){
            // Created lazily with this fragment as its listener, so the send result reaches
            // onSuccess or onError.
            consultBusiness = new ConsultBusiness();
            consultBusiness.setRemoteBusinessRequestListener(this);
        }
        doctorId = DoctorPrefs.getInstance().getDoctorId();
        String  planData = getArguments().getString("followUpPlanOutData");
        patientUserId = getArguments().getString("patientUserId");
        planId = getArguments().getString("planId");
        firstIcdCode = getArguments().getString("firstIcdCode");
        patientId = getArguments().getString("patientId");
        FollowUpPlanOutData followUpPlanOutData = JSONObject.parseObject(planData, FollowUpPlanOutData.class);
        if (followUpPlanOutData != null && followUpPlanOutData.planPopupDTOList != null) {
            // A followTaskType of "1" shows the send row and hides the acknowledge row. Any other
            // value, including null, does the opposite; for example "2" leaves only the
            // acknowledge row visible.
            if ("1".equals(followUpPlanOutData.followTaskType)){
                sendLayout.setVisibility(View.VISIBLE);
                knowLayout.setVisibility(View.GONE);
            } else {
                sendLayout.setVisibility(View.GONE);
                knowLayout.setVisibility(View.VISIBLE);
            }
            // The adapter and title are set only when the parsed plan has a popup list; otherwise
            // the list stays empty and the layouts keep their inflated visibility.
            adapter = new DoctorFollowUpAdapter(followUpPlanOutData.planPopupDTOList, planId,doctorId);
            recyclerView.setAdapter(adapter);
            titleView.setText(followUpPlanOutData.followTaskTitle);
        }

        // The exposure event is sent whenever the conversation is diagnosing, even if the plan
        // JSON did not parse.
        Map<String,String> map = new HashMap<>();
        map.put("doctor_id",doctorId);
        map.put("planid",planId);
        UserTrack.trackExposure("a2ox2.im.followup.0",contentView,"inquiryfast",map);

    }

    private View createContentView(Context context) {
        contentView = LayoutInflater.from(context).inflate(ConsultResources.Layout2.ah_dr_consult_doctor_follow_up, null);
        if (contentView == null) {
            return new View(context);
        }
        initViews(context);
        return contentView;
    }

    @Override
    public void onClick(View view) {
        // Acknowledge and cancel only track an event and close the dialog; send tracks, disables
        // itself and starts the network request.
        if (view.getId() == ConsultResources.Id.ah_dr_consult_follow_plan_know){
            Map<String,String> map = new HashMap<>();
            map.put("doctor_id",doctorId);
            map.put("planid",planId);
            UserTrack.trackEvent("a2ox2.im.followup.followiknow","inquiryfast",map);
            dismiss();
            return;
        } else if (view.getId() ==ConsultResources.Id.ah_dr_consult_follow_plan_cancel){
            Map<String,String> map = new HashMap<>();
            map.put("planid",planId);
            map.put("doctor_id",doctorId);
            UserTrack.trackEvent("a2ox2.im.followup.followcancel","inquiryfast",map);
            dismissAllowingStateLoss();

        } else if (view.getId() ==ConsultResources.Id.ah_dr_consult_follow_plan_send){
            // The button is disabled before the request so it cannot be tapped again while the
            // request is pending. onError enables it again, and onSuccess closes the dialog
            // instead.
            sendButton.setEnabled(false);
            Map<String,String> map = new HashMap<>();
            map.put("planid",planId);
            map.put("doctor_id",doctorId);
            UserTrack.trackEvent("a2ox2.im.followup.followsend","inquiryfast",map);
            // The method returns before the request when there is no conversation or no patient
            // user id; by this point the event has already been tracked.
            if (conversationInfo == null || TextUtils.isEmpty(patientUserId)){
                return;
            }
            String doctorHavanaId = conversationInfo.getDoctorHavanaId();
            String sessionId = conversationInfo.getSessionId();
            String visitId = conversationInfo.getVisitId();
            String departName = conversationInfo.getDepartName();
            // The patient user id is Base64-encoded from its bytes in the platform default
            // charset. NO_WRAP keeps the result on one line with no trailing newline; for example
            // "abc" becomes "YWJj".
            String encode = Base64.encodeToString(patientUserId.getBytes(), Base64.NO_WRAP);
            consultBusiness.sendFollowUpPlan(planId, encode,doctorHavanaId,sessionId,visitId,departName,firstIcdCode,patientId);
        }

    }
    /**
     * Full width with content height, which together with the window settings in onCreateDialog
     * keeps the sheet only as tall as its content.
     */
    @Nullable
    public ViewGroup.LayoutParams getContentLayoutParams() {
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

    }
    /**
     * Only the send request is handled here: the button is enabled again so the doctor can retry,
     * and the server's return message is shown as a toast.
     */
    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // 92: 发送随访计划请求
        if (i == 92){
            sendButton.setEnabled(true);
            MessageUtils.showToast(mtopResponse.getRetMsg());
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        // On a successful send, a confirmation toast is shown, the stored counter for this
        // patient, plan and doctor is reset to zero, and the dialog is closed.
        if (i == 92){
            MessageUtils.showToast("发送成功");
            FollowPreferences.setFollowValue(patientUserId,planId,doctorId,0);
            dismissAllowingStateLoss();
        }
    }
}

/*
 * Shows a bottom dialog with a patient's re-prescription request and lets the doctor open the
 * prescription detail or jump to the prescription editor. show adds at most one instance under the
 * class's tag. onCreateDialog inflates and binds the views, then requestDetail reads the
 * conversation from the host BaseConsultChatActivity and asks ConsultBusiness for the detail, with
 * this fragment as the listener. The reply arrives in onSuccess or onError under request code 18,
 * and bindDetail fills the views and stores status, drug JSON and prescription numbers. onClick
 * later reads that stored state for tracking and for the editor bundle.
 */
package com.briretec.consult.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.chat.adapter.DrugListAdapter;
import com.briretec.chat.adapter.PicListAdapter;
import com.briretec.client.res.R;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.consult.business.out.RePrescriptionDetailOutData;
import com.briretec.consult.business.out.RePrescriptionDiagnoseInfoItem;
import com.briretec.consult.business.out.RePrescriptionDrugListItem;
import com.briretec.consult.business.out.RePrescriptionPatientInfoItem;
import com.briretec.consult.data.ConversationInfoVO;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class PrescriptionRequestDialogFragment extends DialogFragment implements View.OnClickListener, RequestListener {

    /**
     * Static, so all instances share it; the weak reference keeps the last activity passed to show
     * from being held alive by this class.
     */
    private static WeakReference<AppCompatActivity> activityRef;

    private View rootView;

    private ImageView closeBtn;

    private ImageView statusImage;

    private TextView nameText;

    private TextView diagnosisText;

    private TextView diseaseDescText;

    private LinearLayout alreadyLayout;
    private LinearLayout ingLayout;
    private TextView detailBtn;
    private TextView newBtn;
    private TextView agreeBtn;

    private TextView picPlaceholder;

    private TextView picSizeText;

    private RecyclerView drugListView;
    private RecyclerView picListView;

    private ConsultBusiness business;

    private PicListAdapter picAdapter;
    private DrugListAdapter drugAdapter;

    /**
     * JSON array of drugNum and count pairs built in bindDetail. It stays null when the response
     * has no drugs, and it is sent to the editor only for jumpType 2.
     */
    private String drugArrayJson;
    List<String> picUrls;
    /**
     * Copied from the response and passed to the editor as isSkinDiseaseDoc.
     */
    private boolean skinDiseaseTag;
    /**
     * Read from the host activity on the first request and reused afterwards.
     */
    private ConversationInfoVO conversationInfo;
    private String sessionId;
    /**
     * rePrescriptionId comes from the fragment arguments; referredRxNo and rxNo come from a
     * successful response and stay null until then.
     */
    private String rePrescriptionId;
    private String referredRxNo;
    private String rxNo;

    /**
     * patientId and doctorId come from the conversation and status from the response; the tracking
     * maps replace null or empty values with empty strings.
     */
    private String patientId;
    private String doctorId;
    private String status;
    private String patientUserId;

    public static PrescriptionRequestDialogFragment newInstance(String rePrescriptionId) {
        PrescriptionRequestDialogFragment fragment =  new PrescriptionRequestDialogFragment();
        Bundle args = new Bundle();
        args.putString("KEY_RE_PRESCRIPTION_ID", rePrescriptionId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reuses a fragment already registered under the class's simple name; in that case the id
     * passed here is ignored and the existing arguments stay. The transaction is skipped when the
     * activity is finishing or the fragment is already added. commitAllowingStateLoss lets the
     * commit run even after state is saved, though the addition can then be lost on restore.
     */
    public static PrescriptionRequestDialogFragment show(AppCompatActivity activity, String rePrescriptionId) {
        activityRef = new WeakReference<>(activity);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        PrescriptionRequestDialogFragment dialogFragment = (PrescriptionRequestDialogFragment) fragmentManager
            .findFragmentByTag(PrescriptionRequestDialogFragment.class.getSimpleName());

        if (dialogFragment == null) {
            dialogFragment = PrescriptionRequestDialogFragment.newInstance(rePrescriptionId);
        }
        if (!activity.isFinishing() && !dialogFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(dialogFragment, PrescriptionRequestDialogFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
        return dialogFragment;
    }

    @Nullable
    public ViewGroup.LayoutParams buildLayoutParams() {
        return new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The window is pinned to the bottom at full width. The content view is created before
        // requestDetail so the views exist when the response is bound, and each dialog creation
        // sends a fresh request.
        Dialog dialog = new Dialog(requireContext(), R.style.bottom_dialog_fragment);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContentView(getContext()), buildLayoutParams());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        requestDetail();
        return dialog;
    }

    /**
     * Inflates without a parent. If inflation yields null, an empty View is returned and no views
     * are bound.
     */
    private View createContentView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.ah_consult_prescription_request_dialog, null);
        if (rootView == null) {
            return new View(context);
        }

        bindViews();

        return rootView;
    }

    /**
     * Does nothing without arguments. The conversation and patient user id are read from the host
     * once and cached; the context must be a BaseConsultChatActivity or the cast throws. Only a
     * diagnosing conversation triggers a request. The business object is created once and reports
     * back to this fragment.
     */
    private void requestDetail() {
        if (getArguments() == null || getArguments().size() == 0) {
            return;
        }

        if (conversationInfo == null) {
            conversationInfo = ((BaseConsultChatActivity)getContext()).getCurrentConversationInfo();
            patientUserId = ((BaseConsultChatActivity)getContext()).getIntentBundle().getString("patientUserId");
        }
        if (conversationInfo == null || !conversationInfo.isDiagnosing()) {
            return;
        }
        patientId = conversationInfo.getPatientId();
        doctorId = conversationInfo.getDoctorId();
        sessionId = conversationInfo.getSessionId();
        rePrescriptionId = getArguments().getString("KEY_RE_PRESCRIPTION_ID");

        if (business == null) {
            business = new ConsultBusiness();
            business.setRemoteBusinessRequestListener(this);
        }
        business.getRePrescriptionDetail(rePrescriptionId, sessionId);
    }

    /**
     * Must run after rootView is set, because every lookup goes through the findViewById below.
     * Drugs are listed vertically and pictures horizontally.
     */
    private void bindViews() {
        closeBtn = findViewById(R.id.ah_consult_send_chat_times_close);
        closeBtn.setOnClickListener(this);

        statusImage = findViewById(R.id.ah_consult_prescription_status_iv);
        nameText = findViewById(R.id.ah_consult_re_prescription_name);
        diagnosisText = findViewById(R.id.ah_consult_re_prescription_diagnosis);
        diseaseDescText = findViewById(R.id.ah_consult_re_prescription_disease_desc);
        alreadyLayout = findViewById(R.id.selvodor_consult_prescription_request_already_layout);
        ingLayout = findViewById(R.id.selvodor_consult_prescription_request_ing_layout);
        detailBtn = findViewById(R.id.ah_consult_re_prescription_detail_tv);
        newBtn = findViewById(R.id.ah_consult_re_prescription_new_tv);
        agreeBtn = findViewById(R.id.ah_consult_re_prescription_agree_tv);
        detailBtn.setOnClickListener(this);
        newBtn.setOnClickListener(this);
        agreeBtn.setOnClickListener(this);

        drugListView = findViewById(R.id.ah_consult_re_prescription_drug_list_rv);
        picListView = findViewById(R.id.ah_consult_re_prescription_pic_list_rv);
        picPlaceholder = findViewById(R.id.ah_consult_re_prescription_pic_list_placeholder);
        picSizeText = findViewById(R.id.ah_consult_re_prescription_pic_list_size);

        drugListView.setLayoutManager(new LinearLayoutManager(getContext()));
        picListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        drugAdapter = new DrugListAdapter(getContext());
        picAdapter = new PicListAdapter(getContext());
        picAdapter.setListener(new PrescriptionPicClickListener(this));

        drugListView.setAdapter(drugAdapter);
        picListView.setAdapter(picAdapter);
    }

    /**
     * Searches only the inflated dialog content; calling it before rootView is set throws a
     * NullPointerException.
     */
    public final <T extends View> T findViewById(@IdRes int viewId) {
        return rootView.findViewById(viewId);
    }

    @Override
    public void onClick(View view) {
        // Tracking properties are built for every click, though the close button does not use
        // them. Each other button records its event, navigates, then dismisses.
        Map<String, String> props = new HashMap<>();
        props.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
        props.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
        props.put("status", !TextUtils.isEmpty(status) ? status : "");

        if (view.getId() == R.id.ah_consult_send_chat_times_close) {
            this.dismiss();
            return;
        }
        if (view.getId() == R.id.ah_consult_re_prescription_detail_tv) {
            UserTrack.trackEvent("a2ox2.im.drugApplyFloat.RpDetailClk", "fuzhen_rp", props);

            openPrescriptionDetailWeb();
            this.dismiss();
            return;
        }
        if (view.getId() == R.id.ah_consult_re_prescription_new_tv) {
            UserTrack.trackEvent("a2ox2.im.drugApplyFloat.newRpClk", "fuzhen_rp", props);

            // A new prescription uses jumpType 4 with an empty number, so no rxNo goes into the
            // bundle.
            jumpToEditor(4, "");
            this.dismiss();
            return;
        }
        if (view.getId() == R.id.ah_consult_re_prescription_agree_tv) {
            UserTrack.trackEvent("a2ox2.im.drugApplyFloat.sameRpClk", "fuzhen_rp", props);

            // Prescribing the same drugs uses jumpType 2 with the referred number from the
            // response. If no response has arrived, that number is null and is left out of the
            // bundle.
            jumpToEditor(2, referredRxNo);
            this.dismiss();
        }
    }

    /**
     * Logs and returns without navigating when the conversation, its originData, patientDTO or
     * patientBaseInfoDTO is missing; onClick still dismisses the dialog in that case. Otherwise
     * the editor is opened by class name with the session, patient, visit and follow-up ids, the
     * skin disease flag and the category code.
     */
    private void jumpToEditor(int jumpType, String rxNo) {
        if (conversationInfo == null) {
            LogFacade.error("PrescriptionRequestDialogFragment", "conversationInfoVO empty");
            return;
        }

        ConversationInfoDTO conversationInfoDTO = conversationInfo.originData;
        if (conversationInfoDTO == null || conversationInfoDTO.patientDTO == null
            || conversationInfoDTO.patientBaseInfoDTO == null) {
            LogFacade.error("PrescriptionRequestDialogFragment", "conversationInfoDTO or its property empty");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("sessionId", conversationInfoDTO.sessionId);
        bundle.putString("patientUserId", patientUserId);
        bundle.putString("patientId", conversationInfoDTO.patientDTO.patientId);
        bundle.putString("visitId", conversationInfoDTO.visitId);
        bundle.putString("followUpId", conversationInfoDTO.patientBaseInfoDTO.followUpId);

        bundle.putInt("jumpType", jumpType);
        if (!TextUtils.isEmpty(rxNo)) {
            bundle.putString("rxNo", rxNo);
        }
        // Only the same-prescription path carries the request id, the save flag and the drug JSON
        // built in bindDetail.
        if (jumpType == 2) {
            bundle.putString("rePrescriptionId", rePrescriptionId);
            bundle.putBoolean("saveForReprescription", true);
            bundle.putString("rePrescriptionDrugArray", drugArrayJson);
        }

        bundle.putBoolean("isSkinDiseaseDoc", skinDiseaseTag);
        bundle.putString("categoryCode", conversationInfoDTO.categoryCode);

        PageJumpUtil.jumpToActivity(getContext(), "com.taobao.selvodor.activity.RevisitPrescribeEditActivity", bundle);
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // Only request code 18, the detail request, is handled: the server message is shown as a
        // toast and the dialog closes. Other codes are ignored.
        if (i == 18) {
            String msg = mtopResponse.getRetMsg();
            MessageUtils.showToast(msg);
            this.dismiss();
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object data) {
        // The detail is bound before the prescription numbers are stored. A null payload leaves
        // the dialog with its inflated defaults and the numbers still null.
        if (i == 18) {
            RePrescriptionDetailOutData outData = (RePrescriptionDetailOutData) data;
            if (outData != null) {
                bindDetail(outData);
                referredRxNo = outData.referredRxNo;
                rxNo = outData.rxNo;
            }
        }
    }

    /**
     * status selects the layout. PRESCRIBED shows the already-prescribed image and layout.
     * WAIT_PRESCRIBE hides the image, shows the action buttons and records exposure for both
     * editor buttons. Any other value, including null, shows the expired image with neither layout
     * and records detail exposure. All exposures are attached to detailBtn.
     */
    public void bindDetail(RePrescriptionDetailOutData outData) {
        status = outData.status;
        skinDiseaseTag = outData.isSkinDiseaseTag;
        String diseaseDesc = outData.diseaseDescriptionText;
        List<RePrescriptionDrugListItem> drugList = outData.drugList;
        RePrescriptionPatientInfoItem patientInfoItem = outData.patientInfo;
        List<RePrescriptionDiagnoseInfoItem> diagnoseInfoItems = outData.diagnoseInfo;
        picUrls = outData.picUrls;
        Map<String, String> props = new HashMap<>();
        props.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
        props.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
        props.put("status", !TextUtils.isEmpty(status) ? status : "");

        if ("PRESCRIBED".equals(status)) {
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.ah_consult_prescription_request_status_already);
            alreadyLayout.setVisibility(View.VISIBLE);
            ingLayout.setVisibility(View.GONE);
        } else if ("WAIT_PRESCRIBE".equals(status)) {
            statusImage.setVisibility(View.GONE);
            ingLayout.setVisibility(View.VISIBLE);
            alreadyLayout.setVisibility(View.GONE);

            UserTrack.trackExposure("a2ox2.im.drugApplyFloat.sameRpExp", detailBtn, "fuzhen_rp", props);
            UserTrack.trackExposure("a2ox2.im.drugApplyFloat.newRpExp", detailBtn, "fuzhen_rp", props);
        } else {
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.ah_consult_prescription_request_status_expired);
            alreadyLayout.setVisibility(View.GONE);
            ingLayout.setVisibility(View.GONE);

            UserTrack.trackExposure("a2ox2.im.drugApplyFloat.RpDetailExp", detailBtn, "fuzhen_rp", props);
        }

        // Missing fields become empty strings, so name N, empty sex and age 30 produce "N，，30岁".
        if (patientInfoItem != null) {
            String patientName = !TextUtils.isEmpty(patientInfoItem.name) ? patientInfoItem.name : "";
            String age = !TextUtils.isEmpty(patientInfoItem.age) ? patientInfoItem.age : "";
            String sex = !TextUtils.isEmpty(patientInfoItem.sex) ? patientInfoItem.sex : "";
            nameText.setText(patientName + "，" + sex + "，" + age + "岁");
        }

        // Each diagnosis name is followed by a full-width comma, and the last character is then
        // removed: A and B give "A，B，" and then "A，B". A result of length 1, such as a single
        // empty name, is not trimmed and shows only the comma.
        if (diagnoseInfoItems != null && !diagnoseInfoItems.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (RePrescriptionDiagnoseInfoItem diagnoseInfoItem : diagnoseInfoItems) {
                String diagName = !TextUtils.isEmpty(diagnoseInfoItem.diagnoseName) ? diagnoseInfoItem.diagnoseName : "";
                sb.append(diagName).append("，");
            }
            String info = sb.toString();
            if (!TextUtils.isEmpty(info) && info.length() > 1) {
                sb.deleteCharAt(info.length() - 1);
            }
            diagnosisText.setText(sb.toString());
        }

        // Only the drug number and count of each item go into drugArrayJson, which the editor
        // receives on the same-prescription path.
        if (drugList != null && !drugList.isEmpty()) {
            drugAdapter.addItems(drugList);

            JSONArray jsonArray = new JSONArray();
            for (RePrescriptionDrugListItem item : drugList) {
                String drugNum = item.drugNum;
                String count = item.count;
                JSONObject json = new JSONObject();
                json.put("drugNum", drugNum);
                json.put("count", count);
                jsonArray.add(json);
            }
            drugArrayJson = jsonArray.toString();
        }

        // With pictures, the list and its count are shown. Without them, the placeholder is shown
        // and the count is formatted from the string "0".
        if (picUrls != null && !picUrls.isEmpty()) {
            picListView.setVisibility(View.VISIBLE);
            picPlaceholder.setVisibility(View.GONE);
            picSizeText.setText(String.format(getResources().
                getString(R.string.selvodor_consult_re_prescription_pic_list_size), picUrls.size()));
            picAdapter.addItems(picUrls);
        } else {
            picListView.setVisibility(View.GONE);
            picPlaceholder.setVisibility(View.VISIBLE);
            picSizeText.setText(String.format(getResources().
                getString(R.string.selvodor_consult_re_prescription_pic_list_size), "0"));
        }

        // An empty description falls back to a fixed placeholder text.
        if (!TextUtils.isEmpty(diseaseDesc)) {
            diseaseDescText.setText(diseaseDesc);
        } else {
            diseaseDescText.setText("无");
        }
    }

    /**
     * Uses the rxNo stored by onSuccess as the query value.
     */
    private void openPrescriptionDetailWeb() {
        PageJumpUtil.jumpToActivity(getContext(), "https://guide-desk.example/guide_desk/prescriptionDetail?isDoctor=true&rxNo=" + rxNo);
    }
}

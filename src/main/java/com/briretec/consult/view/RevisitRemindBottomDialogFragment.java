/*
 * Shows a bottom dialog where the user keeps a revisit reminder on, picking a number of days
 * before the remind date, or turns it off, then writes that choice into the extension fields of an
 * IM message. openDialog stores the IM service, conversation, message parameters and day limits in
 * static fields and adds the fragment under a fixed tag. onCreateDialog inflates and binds the
 * views, then loads the day limits from the arguments. The option rows flip remindOpen; the send
 * button either just dismisses or calls sendRevisitNotice, which logs to the monitor and submits
 * the update.
 */
package com.briretec.consult.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.res.R;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMMsgExtensionUpdateInfo;
import com.taobao.diandian.util.LogFacade;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Acts as its own click listener for the two option rows and the send button, which initViews
 * registers.
 */
public class RevisitRemindBottomDialogFragment extends DialogFragment implements View.OnClickListener, RequestListener{
    /**
     * True while the keep-reminder row is selected; starts true, so the dialog opens in that
     * state, and chooses UNSEND or CANCELED in the extension map.
     */
    private boolean remindOpen = true;
    /**
     * Day count that is sent as beforeNDays; openDialog sets it equal to beforeDays. Being static,
     * it is shared by every instance.
     */
    static int beforeDaysValue;
    /**
     * Upper day limit; the stepper allows one less than this value.
     */
    private static int maxDays;
    private static String timestamp;
    /**
     * Remind date string as received; it is shown unchanged in closeRemindDateText, compared
     * against that text on send, and parsed as the base date in formatRemindDate.
     */
    private static String remindTime;
    /**
     * Starting day count; formatRemindDate shifts the date by the difference between this and a
     * new count.
     */
    private static int beforeDays;
    private View rootView;
    private LinearLayout openRemindLayout;
    private LinearLayout closeRemindLayout;
    private ImageView openRemindIcon;
    private ImageView closeRemindIcon;
    private ImageView openRemindSelectIcon;
    private ImageView closeRemindSelectIcon;
    private AddAndReduceLayout addAndReduceLayout;
    private TextView closeRemindDaysText;
    /**
     * Holds the currently shown remind date; its text, not remindTime, is what goes into the
     * extension map.
     */
    TextView closeRemindDateText;
    private TextView closeRemindWxText;
    private TextView sendPrescribeButton;
    /**
     * Set by openDialog and read on send; the activity is held through a WeakReference so the
     * static field does not keep it strongly reachable.
     */
    private static AHIMServiceProvider imService;
    private static RemindParams params;
    private static WeakReference<AppCompatActivity> activityRef;
    private static ConversationInfoVO conversation;

    /**
     * Packs the day limits and date strings into the argument Bundle, which initArguments reads
     * back when the dialog is created.
     */
    public static RevisitRemindBottomDialogFragment newInstance(int beforeDays, int maxDays, String timestamp, String remindTime) {
        final RevisitRemindBottomDialogFragment fragment = new RevisitRemindBottomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_BEFORE_DAYS", beforeDays);
        bundle.putInt("KEY_MAX_DAYS", maxDays);
        bundle.putString("KEY_TIMESTAMP", timestamp);
        bundle.putString("KEY_REMINDTIME", remindTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * open SendRevisitNoticeDialog
     */
    public static RevisitRemindBottomDialogFragment openDialog(AHIMServiceProvider imService, AppCompatActivity activity, String remindTime
            ,String maxDays, String beforeDays, String timestamp, ConversationInfoVO conversation, RemindParams params) {
        // The static fields are overwritten on every call, so a dialog instance that is reused
        // picks up the newest conversation and params on its next click.
        activityRef = new WeakReference<>(activity);
        RevisitRemindBottomDialogFragment.imService = imService;
        RevisitRemindBottomDialogFragment.conversation = conversation;
        RevisitRemindBottomDialogFragment.params = params;

        // Integer.parseInt throws NumberFormatException for null or non-numeric text, so both day
        // strings must be plain integers.
        RevisitRemindBottomDialogFragment.beforeDays = Integer.parseInt(beforeDays);
        RevisitRemindBottomDialogFragment.beforeDaysValue = RevisitRemindBottomDialogFragment.beforeDays;
        RevisitRemindBottomDialogFragment.maxDays = Integer.parseInt(maxDays);
        RevisitRemindBottomDialogFragment.timestamp = timestamp;
        RevisitRemindBottomDialogFragment.remindTime = remindTime;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Reuses a fragment already registered under the tag instead of creating another; a reused
        // one keeps the arguments it was created with.
        RevisitRemindBottomDialogFragment dialogFragment = (RevisitRemindBottomDialogFragment) fragmentManager.findFragmentByTag("SendRevisitNoticeBottomDialogFragment");
        if (dialogFragment == null) {
            dialogFragment = newInstance(Integer.parseInt(beforeDays), Integer.parseInt(maxDays), timestamp, remindTime);
        }
        // A second call while the fragment is attached adds nothing; commitAllowingStateLoss lets
        // the add run even after the activity has saved its state.
        if (!activity.isFinishing() && !dialogFragment.isAdded()) {
            fragmentManager.beginTransaction().add(dialogFragment, "SendRevisitNoticeBottomDialogFragment").commitAllowingStateLoss();
        }

        return dialogFragment;
    }

    /**
     * Builds a title-less dialog in the bottom style that closes on an outside touch, with its
     * window pinned to the bottom at full width.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.bottom_dialog_fragment);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContentView(getContext()), createLayoutParams());
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        // Must follow createContentView, because initArguments writes into the stepper and text
        // views that initViews has just bound.
        initArguments();
        return dialog;
    }

    @Nullable
    public ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Binds the views from rootView; the close icon gets its own RevisitDismissClickListener,
     * while both rows and the send button route to onClick.
     */
    private void initViews(){
        ImageView close = findView(R.id.ah_consult_revisit_notice_close);
        close.setOnClickListener(new RevisitDismissClickListener(this));
        openRemindLayout = findView(R.id.selvodor_dr_consult_open_remind_layout);
        closeRemindLayout = findView(R.id.selvodor_dr_consult_close_remind_layout);
        openRemindIcon = findView(R.id.selvodor_dr_consult_open_remind_iv);
        closeRemindIcon = findView(R.id.selvodor_dr_consult_close_remind_iv);
        openRemindSelectIcon = findView(R.id.selvodor_dr_consult_open_remind_select_iv);
        closeRemindSelectIcon = findView(R.id.selvodor_dr_consult_close_remind_select_iv);
        addAndReduceLayout = findView(R.id.selvodor_dr_revisit_remind_add_and_reduce_layout);
        closeRemindDaysText = findView(R.id.selvodor_consult_close_remind_days_tv);
        closeRemindDateText = findView(R.id.selvodor_consult_close_remind_date_tv);
        closeRemindWxText = findView(R.id.selvodor_consult_close_remind_wx_tv);
        sendPrescribeButton = findView(R.id.selvodor_dr_revisit_send_prescribe_button_new);

        openRemindLayout.setOnClickListener(this);
        closeRemindLayout.setOnClickListener(this);
        sendPrescribeButton.setOnClickListener(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Copies the Bundle values back into the static fields, so the values given to newInstance win
     * over those openDialog set directly; with no arguments the stepper and labels stay unset.
     */
    private void initArguments() {
        if (getArguments() == null || getArguments().size() == 0) {
            return;
        }
        // A missing key falls back to 1.
        beforeDays = getArguments().getInt("KEY_BEFORE_DAYS", 1);
        maxDays = getArguments().getInt("KEY_MAX_DAYS", 1);
        timestamp = getArguments().getString("KEY_TIMESTAMP");
        remindTime = getArguments().getString("KEY_REMINDTIME");
        // For example, maxDays 7 gives a stepper ceiling of 6 and a toast text ending in 6, while
        // the days label shows the full 7.
        addAndReduceLayout.setMax(maxDays - 1);
        addAndReduceLayout.setNumber(String.valueOf(beforeDays));
        addAndReduceLayout.setToastStr("最大天数" + (maxDays - 1));
        addAndReduceLayout.setOnDataChange(new RevisitDurationSelectListener(this));
        closeRemindDaysText.setText(String.format(getResources().getString(R.string.selvodor_consult_revisit_remind_days), String.valueOf(maxDays)));
        // Shows remindTime verbatim; the unchanged-date check on send compares against this exact
        // string.
        closeRemindDateText.setText(remindTime);
    }

    /**
     * Shifts the parsed remindTime by (starting count − given count) days and formats it as
     * yyyy-MM-dd in the default time zone. The class-qualified name reads the static field, the
     * bare name the parameter. Example: starting count 3 and new count 5 move the date 2 days
     * earlier; going back to 3 gives no shift.
     */
    final String formatRemindDate(int beforeDays) {
        try {
            Date date = new Date(TimeUtils.parseTimestamp(remindTime));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, RevisitRemindBottomDialogFragment.beforeDays - beforeDays);
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
            return formatter.format(calendar.getTime());
        } catch (NumberFormatException e1) {
            // Only NumberFormatException is caught; in that case an empty string is returned.
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Inflates the layout without a parent; if inflation gives null, an empty View is returned and
     * initViews is skipped.
     */
    private View createContentView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.ah_consult_revisit_remind, null);
        if (rootView == null) {
            return new View(context);
        }

        initViews();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Selecting the on row highlights it, unhighlights the off row and gives the off-row texts
        // their normal colors.
        if (view.getId() == R.id.selvodor_dr_consult_open_remind_layout) {
            remindOpen = true;
            openRemindLayout.setBackgroundResource(R.drawable.ah_consult_revisit_remind_dialog_select_item_bg);
            closeRemindLayout.setBackgroundResource(R.drawable.ah_consult_revisit_remind_dialog_un_select_item_bg);
            openRemindIcon.setImageResource(R.drawable.selvodor_consult_revisit_remind_select_icon);
            closeRemindIcon.setImageResource(R.drawable.selvodor_consult_revisit_remind_un_select_icon);
            openRemindSelectIcon.setVisibility(View.VISIBLE);
            closeRemindSelectIcon.setVisibility(View.GONE);
            closeRemindDaysText.setTextColor(getResources().getColor(R.color.ah_color_black_666666));
            closeRemindDateText.setTextColor(getResources().getColor(R.color.prescribe_send_date));
            closeRemindWxText.setTextColor(getResources().getColor(R.color.ah_color_black_666666));
        } else if (view.getId() == R.id.selvodor_dr_consult_close_remind_layout) {
            // Selecting the off row reverses the highlighting and greys all three off-row texts.
            remindOpen = false;
            openRemindLayout.setBackgroundResource(R.drawable.ah_consult_revisit_remind_dialog_un_select_item_bg);
            closeRemindLayout.setBackgroundResource(R.drawable.ah_consult_revisit_remind_dialog_select_item_bg);
            openRemindIcon.setImageResource(R.drawable.selvodor_consult_revisit_remind_un_select_icon);
            closeRemindIcon.setImageResource(R.drawable.selvodor_consult_revisit_remind_select_icon);
            openRemindSelectIcon.setVisibility(View.GONE);
            closeRemindSelectIcon.setVisibility(View.VISIBLE);
            closeRemindDaysText.setTextColor(getResources().getColor(R.color.ah_color_gray_aaaaaa));
            closeRemindDateText.setTextColor(getResources().getColor(R.color.ah_color_gray_aaaaaa));
            closeRemindWxText.setTextColor(getResources().getColor(R.color.ah_color_gray_aaaaaa));
        } else if(view.getId() == R.id.selvodor_dr_revisit_send_prescribe_button_new) {
            // With the reminder on and the shown date still equal to remindTime nothing changed,
            // so nothing is sent; with the reminder off this check is skipped, so the CANCELED
            // status still goes out.
            if (remindOpen && remindTime.equals(closeRemindDateText.getText().toString())) {
                //未修改日期
                dismiss();
                return;
            }
            // An update needs session, doctor and patient ids; without them the dialog just
            // closes.
            if (conversation == null || TextUtils.isEmpty(conversation.getSessionId()) || TextUtils.isEmpty(conversation.getDoctorId()) || TextUtils.isEmpty(conversation.getPatientId())) {
                dismiss();
                return;
            }
            // Stays empty if the activity is gone or its intent lacks the extra; empty ids are
            // later left out of the extension map.
            String patientUserId = "";
            if (activityRef != null && activityRef.get() != null && activityRef.get().getIntent() != null && activityRef.get().getIntent().hasExtra("patientUserId")) {
                patientUserId = activityRef.get().getIntent().getStringExtra("patientUserId");
            }

            // The session id becomes the cid and params.messageId the message whose extension is
            // updated.
            sendRevisitNotice(imService, conversation.getSessionId(), params.ext2Value, String.valueOf(maxDays), String.valueOf(beforeDaysValue)
                    , conversation.getCategotyCode(), params.messageId, conversation.getDoctorId(), patientUserId
                    , ConsultSdk.getCurrentUid(), conversation.getPatientId(), conversation, params.rxNo);
            // Dismisses right after submitting; the result is handled by the
            // RevisitNoticeUpdateCallback passed to updateExtension.
            dismiss();
        }
    }

    /**
     * Does nothing unless the IM service and its message API exist. Builds an extension update for
     * message mid in conversation cid, logs a monitor record before and after building it, and
     * submits it. The date, day count and status come from this dialog's fields and views rather
     * than from parameters, so it must run while the views are bound.
     */
    public void sendRevisitNotice(AHIMServiceProvider imService, String cid, String ext2, String maxDays, String beforeDays, String categoryCode, String mid, String doctorId, String patientUserId, String doctorUserId, String patientId, ConversationInfoVO currSession, String rxNo) {
        if (imService != null && imService.getMessageApi() != null) {
            AHMLog AHMLog = new AHMLog("ALIDOC", "IM", "MESSAGE");
            AHMLog.setResult("SUCCESS");
            if (!TextUtils.isEmpty(cid)) {
                AHMLog.setExtId(cid);
            }

            if (!TextUtils.isEmpty(mid)) {
                AHMLog.setExt1(mid);
            }

            if (!TextUtils.isEmpty(ext2)) {
                AHMLog.setExt2(ext2);
            }
            AHMLog.setInfo("SendRevisitNoticeBottomDialogFragment: notice revisit UpdateLocalExtensionByKey success");
            AHMonitor.log(AHMLog);
            LogFacade.warn("SendRevisitNoticeBottomDialogFragment", "UpdateLocalExtensionByKey OnSuccess, handleEvent: sendRevisitNotice");
            AHIMMsgExtensionUpdateInfo updateExtensionInfo = new AHIMMsgExtensionUpdateInfo();
            updateExtensionInfo.bizType = categoryCode;
            LogFacade.warn("SendRevisitNoticeBottomDialogFragment", "updateCardMsg: categoryCode: " + categoryCode);
            updateExtensionInfo.cid = new AHIMCid("ALIDOC", cid);
            updateExtensionInfo.mid = mid;
            LogFacade.warn("SendRevisitNoticeBottomDialogFragment", "updateCardMsg: mid: " + mid);
            HashMap<String, String> extensionMap = new HashMap<>();
            // Id entries are added only when non-empty, whereas rxNo and the fixed keys below are
            // always put, even when rxNo is null.
            if (!TextUtils.isEmpty(doctorId)) {
                extensionMap.put("doctorId", doctorId);
            }

            LogFacade.warn("SendRevisitNoticeBottomDialogFragment", "UpdateExtension: doctorId: " + doctorId);
            if (!TextUtils.isEmpty(patientId)) {
                extensionMap.put("patientId", patientId);
            }
            LogFacade.warn("SendRevisitNoticeBottomDialogFragment", "UpdateExtension: patientId: " + patientId);
            if (!TextUtils.isEmpty(doctorUserId)) {
                extensionMap.put("doctorUserId", doctorUserId);
            }
            LogFacade.warn("SendRevisitNoticeBottomDialogFragment", "UpdateExtension: doctorUserId: " + doctorUserId);
            if (!TextUtils.isEmpty(patientUserId)) {
                extensionMap.put("patientUserId", patientUserId);
            }
            LogFacade.warn("SendRevisitNoticeBottomDialogFragment", "UpdateExtension: patientUserId: " + patientUserId);

            extensionMap.put("revisitRemindDoctorCardConfirmed", "true");
            // Whatever date the dialog currently shows is saved, not the original remindTime.
            extensionMap.put("revisitRemindDoctorCardRemindTime", closeRemindDateText.getText().toString());
            extensionMap.put("rxNo", rxNo);
            // Taken from beforeDaysValue, not from the beforeDays parameter.
            extensionMap.put("beforeNDays", String.valueOf(beforeDaysValue));
            // Both status keys get the same value: UNSEND when the reminder is on, CANCELED when
            // off.
            extensionMap.put("status", remindOpen ? "UNSEND" : "CANCELED");
            extensionMap.put("doctorRevisitRemindStatus", remindOpen ? "UNSEND" : "CANCELED");
            extensionMap.put("contentType", String.valueOf(101));

            updateExtensionInfo.extension = extensionMap;
            AHMLog = new AHMLog("ALIDOC", "IM", "MESSAGE");
            AHMLog.setResult("SUCCESS");
            if (!TextUtils.isEmpty(cid)) {
                AHMLog.setExtId(cid);
            }

            if (!TextUtils.isEmpty(mid)) {
                AHMLog.setExt1(mid);
            }

            if (!TextUtils.isEmpty(ext2)) {
                AHMLog.setExt2(ext2);
            }
            AHMLog.setInfo("SendRevisitNoticeBottomDialogFragment: notice revisit UpdateExtension, date = " + closeRemindDateText.getText().toString() + ", doctorId = " + doctorId + ", patientId = " + patientId + ", doctorUserId = " + doctorUserId + ", patientUserId = " + patientUserId );
            AHMonitor.log(AHMLog);
            // The callback gets this fragment together with cid, mid and ext2.
            imService.getMessageApi().updateExtension(updateExtensionInfo, new RevisitNoticeUpdateCallback(this, cid, mid, ext2));
        }
    }

    /**
     * Caller-supplied message details: messageId becomes the updated mid, rxNo is stored in the
     * extension, and ext2Value is attached to the monitor records.
     */
    public static class RemindParams{
        public String messageId;
        public String rxNo;
        public String ext2Value;
        public String localid;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestExt, int resultType, Object resultObj) {

    }

    @Override
    public void onError(RemoteRequest request, Object requestExt, int resultType, MtopResponse response) {

    }

    /**
     * Looks up a view by id inside rootView, so it works only after createContentView has inflated
     * it.
     */
    public final <T extends View> T findView(@IdRes int id) {
        return rootView.findViewById(id);
    }
}

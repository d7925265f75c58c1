/*
 * Shows a dialog pinned to the bottom of the screen where the user picks how many chat rounds to
 * give, then sends that choice through ConsultBusiness. Callers use show or newInstance, which put
 * every input into the fragment arguments. onCreateDialog inflates and wires the views first, and
 * only then does bindArguments copy the arguments into fields and set up the counter widget. A
 * confirm click sends the request and disables the button. Because the fragment registers itself
 * as the request listener, onSuccess and onError re-enable the button on response code 17, and
 * success also closes the dialog.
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
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.briretec.client.res.R;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.business.ConsultBusiness;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class SendChatTimesDialogFragment extends DialogFragment implements View.OnClickListener, RequestListener {

    /**
     * Bundle keys used by newInstance to write the arguments and by bindArguments to read them
     * back.
     */
    private static final String KEY_USE_DAYS = "KEY_USE_DAYS";
    private static final String KEY_UNIT_ROUNDS = "KEY_UNIT_ROUNDS";
    private static final String KEY_CHAT_HOURS = "KEY_CHAT_HOURS";
    private static final String KEY_MAX_ROUNDS = "KEY_MAX_ROUNDS";
    private static final String KEY_USERID = "KEY_USERID";
    private static final String KEY_DOCTORID = "KEY_DOCTORID";
    private static final String KEY_PATIENTID = "KEY_PATIENTID";
    private static final String KEY_DOCTORNAME = "KEY_DOCTORNAME";
    private static final String KEY_SESSIONID = "KEY_SESSIONID";
    private static final String KEY_CATEGORYCODE = "KEY_CATEGORYCODE";
    private static final String KEY_ASKOPENED = "KEY_ASKOPENED";

    private View contentView;
    private ImageView closeButton;
    private TextView confirmButton;
    private AddAndReduceLayout addAndReduceLayout;

    private String userId;
    String patientId;
    String doctorId;
    private String doctorName;
    private String sessionId;
    /**
     * The counts arrive as strings; unitRounds must parse as an int, because bindArguments uses it
     * as the counter's minimum and starting value.
     */
    private String useDays;
    private String unitRounds;
    private String chatHours;
    private String categoryCode;
    private int maxRounds;
    /**
     * Decides whether a confirm click sends the request or only shows a toast.
     */
    private boolean askOpened;
    private ConsultBusiness consultBusiness;
    private TextView tipsText;

    /**
     * Everything is stored in the arguments Bundle rather than in fields, so the values come back
     * when the framework recreates the fragment.
     */
    public static SendChatTimesDialogFragment newInstance(String useDays, String unitRounds, String chatHours, int maxRounds, String userId, String patientId, String doctorId, String doctorName, String sessionId, String categoryCode, boolean askOpened) {
        SendChatTimesDialogFragment fragment = new SendChatTimesDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_USE_DAYS, useDays);
        args.putString(KEY_UNIT_ROUNDS, unitRounds);
        args.putString(KEY_CHAT_HOURS, chatHours);
        args.putInt(KEY_MAX_ROUNDS, maxRounds);
        args.putString(KEY_USERID, userId);
        args.putString(KEY_PATIENTID, patientId);
        args.putString(KEY_DOCTORID, doctorId);
        args.putString(KEY_DOCTORNAME, doctorName);
        args.putString(KEY_SESSIONID, sessionId);
        args.putString(KEY_CATEGORYCODE, categoryCode);
        args.putBoolean(KEY_ASKOPENED, askOpened);
        fragment.setArguments(args);
        return fragment;
    }

    public static SendChatTimesDialogFragment show(AppCompatActivity activity, String useDays, String unitRounds, String chatHours,
                                                   int maxRounds,
                                                   String userId, String patientId, String doctorId, String doctorName, String sessionId, String categoryCode, boolean askOpened) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // If a fragment with this tag already exists it is reused, and the arguments passed to
        // this call are then ignored in favour of its own.
        SendChatTimesDialogFragment dialogFragment = (SendChatTimesDialogFragment) fm.findFragmentByTag("SendChatTimesDialogFragment");
        if (dialogFragment == null) {
            dialogFragment = SendChatTimesDialogFragment.newInstance(useDays, unitRounds, chatHours, maxRounds, userId, patientId, doctorId, doctorName, sessionId, categoryCode, askOpened);
        }
        // Adds the fragment only when the activity is still alive and the fragment is not already
        // added; commitAllowingStateLoss lets the commit go ahead even after the activity has
        // saved its state.
        if (!activity.isFinishing() && !dialogFragment.isAdded()) {
            fm.beginTransaction().add(dialogFragment, "SendChatTimesDialogFragment").commitAllowingStateLoss();
        }
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.bottom_dialog_fragment);
        // 无标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 内部布局
        View content = createContentView(getContext());
        dialog.setContentView(content, createLayoutParams());
        // 其他配置
        dialog.setCanceledOnTouchOutside(true);
        // getWindow can return null; when it doesn't, the window attributes pin the dialog to the
        // bottom edge and make it span the full width.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        // Must run after createContentView, because it uses addAndReduceLayout, tipsText and
        // confirmButton, which initViews assigns.
        bindArguments();
        return dialog;
    }

    /**
     * 创建 view
     *
     * @param context context
     */
    private View createContentView(Context context) {
        // The layout is inflated with no parent, so the root's XML layout params are dropped;
        // createLayoutParams supplies them when the view is set on the dialog.
        contentView = LayoutInflater.from(context).inflate(R.layout.ah_consult_send_chat_times, null);
        if (contentView == null) {
            // This fallback view is returned without initViews, so none of the view fields are
            // assigned on this path.
            return new View(context);
        }
        initViews();
        return contentView;
    }

    /**
     * 宽度铺满，高度自适应
     */
    @Nullable
    public ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Requires arguments set by newInstance. getBusiness runs first so the request object exists
     * before any confirm click. For example, unitRounds "3" and maxRounds 10 give a counter that
     * starts at 3, cannot go below 3 or above 10, and shows the matching toast at each limit.
     */
    private void bindArguments() {
        getBusiness();
        useDays = getArguments().getString(KEY_USE_DAYS);
        unitRounds = getArguments().getString(KEY_UNIT_ROUNDS);
        chatHours = getArguments().getString(KEY_CHAT_HOURS);
        maxRounds = getArguments().getInt(KEY_MAX_ROUNDS);
        userId = getArguments().getString(KEY_USERID);
        doctorId = getArguments().getString(KEY_DOCTORID);
        doctorName = getArguments().getString(KEY_DOCTORNAME);
        patientId = getArguments().getString(KEY_PATIENTID);
        sessionId = getArguments().getString(KEY_SESSIONID);
        categoryCode = getArguments().getString(KEY_CATEGORYCODE);
        askOpened = getArguments().getBoolean(KEY_ASKOPENED);
        addAndReduceLayout.setMax(maxRounds);
        addAndReduceLayout.setMinCount(Integer.parseInt(unitRounds));
        addAndReduceLayout.setTimes(Integer.parseInt(unitRounds));
        addAndReduceLayout.setMiniToastStr("最少赠送" + unitRounds + "回合");
        addAndReduceLayout.setToastStr("最多赠送" + maxRounds + "回合");
        addAndReduceLayout.setEditTextEnable(false);
        addAndReduceLayout.setOnAddAndReduceListener(new SendChatTimesLogListener(this));
        // The tips string is formatted with unitRounds first and useDays second, so the
        // placeholders in the resource must follow that order.
        tipsText.setText(String.format(getResources().getString(R.string.selvodor_consult_send_chat_times_tips), unitRounds, useDays));

        // Blank ids are replaced by empty strings so the tracking map never holds null.
        Map<String, String> params = new HashMap<>();
        params.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
        params.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
        UserTrack.trackExposure("a2ox2.im.giveDiaFloat.confirmExp", confirmButton, "fuzhen_rp", params);
        UserTrack.trackExposure("a2ox2.im.giveDiaFloat.floatExp", contentView, "fuzhen_rp", params);
    }

    /**
     * Lookups go through this class's findViewById, which searches contentView, so the ids must
     * exist in the inflated layout.
     */
    private void initViews() {
        closeButton = findViewById(R.id.ah_consult_send_chat_times_close);
        closeButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.selvodor_dr_confirm_send_button);
        confirmButton.setOnClickListener(this);
        tipsText = findViewById(R.id.selvodor_consult_send_chat_times_tips);
        addAndReduceLayout = findViewById(R.id.selvodor_dr_send_chat_times_add_and_reduce_layout);
    }

    /**
     * 查找子 view
     *
     * @param id id
     * @param <T> T
     * @return view
     */
    public final <T extends View> T findViewById(@IdRes int id) {
        // Searches the inflated contentView directly instead of the dialog, so it only works once
        // createContentView has assigned contentView.
        return contentView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // The close button logs a click event and then dismisses; no request is sent.
        if (v.getId() == R.id.ah_consult_send_chat_times_close) {
            Map<String, String> params = new HashMap<>();
            params.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
            params.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
            UserTrack.trackEvent("a2ox2.im.giveDiaFloat.floatCloseClk", "fuzhen_rp", params);
            dismiss();
        } else if (v.getId() == R.id.selvodor_dr_confirm_send_button) {
            // 确认赠送回合
            Map<String, String> params = new HashMap<>();
            params.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
            params.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
            UserTrack.trackEvent("a2ox2.im.giveDiaFloat.confirmClk", "fuzhen_rp", params);
            // When askOpened is false, a toast is shown and no request is made, so the button
            // stays enabled.
            if (askOpened) {
                sendAskPackage();
                // Disabled so the send cannot be repeated; only a callback with response code 17
                // turns it back on.
                confirmButton.setEnabled(false);
            } else {
                MessageUtils.showToast("医生的追问服务关闭，不能赠送回合");
            }
        }
    }

    private void sendAskPackage() {
        if (consultBusiness != null) {
            // The number the user chose is sent as a string, alongside the per-unit round count.
            consultBusiness.sendAskPackage(userId, patientId, doctorId, doctorName, sessionId, useDays, chatHours, categoryCode, String.valueOf(addAndReduceLayout.getNumber()), unitRounds);
        }
    }

    /**
     * Creates the business object once. Registering this fragment as its listener routes the
     * response to onError or onSuccess below.
     */
    private ConsultBusiness getBusiness() {
        if (consultBusiness == null) {
            consultBusiness = new ConsultBusiness();
            consultBusiness.setRemoteBusinessRequestListener(this);
        }
        return consultBusiness;
    }

    @Override
    public void onError(RemoteRequest request, Object requestContext, int responseCode, MtopResponse response) {
        // Only code 17 is handled: the server message is shown and the user can try again. Any
        // other code is ignored.
        if (responseCode == 17) {
            MessageUtils.showToast(response.getRetMsg());
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestContext, int responseCode, Object response) {
        // On code 17 a toast confirms the gift, the button is re-enabled and the dialog closes.
        if (responseCode == 17) {
            MessageUtils.showToast("赠送成功");
            confirmButton.setEnabled(true);
            dismiss();
        }
    }
}

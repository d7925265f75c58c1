/*
 * A dialog fragment that shows a phone number, accepts a code of limited length and asks a
 * business object to send a verification code for the current session user. show3 builds the
 * dialog, copies in the phone number, code length and listener, then shows it. onViewCreated binds
 * the views and click handlers. A get-code click sends the request through a lazily created
 * business object that reports back to onSuccess or onError. A reply with a positive gapTime
 * starts a once-per-second countdown on the get-code button, driven by a Handler that calls back
 * into handleMessage. onDestroyView stops the countdown and releases the business object.
 */
package com.taobao.alijk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.briretec.client.track.UserTrack;
import com.briretec.client.pay.business.RedPacketBusiness2;
import com.briretec.client.pay.business.out.VerifyOutData;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.im.upload.uc.SessionInfo;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 验证码输入DIALOG
 */
public class VerifyCodeDialog extends DialogFragment implements Handler.Callback, RequestListener {
    // 电话号码
    private String phoneNum;
    // 最大验证码长度
    int maxCodeLength = 4;
    // 监听器
    VerifyCodeListener listener;

    /**
     * Null until the first get-code click creates it in getPayBusiness; onDestroyView destroys it
     * and sets it back to null.
     */
    private RedPacketBusiness2 payBusiness;

    // 输入框
    private EditText codeInput;
    // 电话号码文本框
    private TextView phoneNumView;
    // 获取验证码按钮
    private TextView getCodeButton;
    // 清除按钮
    ImageView clearButton;
    // 关闭按钮
    private ImageView closeButton;

    // 验证码倒计时秒数
    private long countdownSeconds = 0;
    // 延时处理倒计时
    private Handler countdownHandler;

    /**
     * 显示输入框
     */
    public static VerifyCodeDialog show3(Context context, String phoneNum, int numLength, VerifyCodeListener listener) {
        // The support FragmentManager is only reachable from a FragmentActivity; any other Context
        // returns null and shows nothing, so callers must null-check.
        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            VerifyCodeDialog dlg = new VerifyCodeDialog();
            // The setters run before show because onViewCreated reads phoneNum and maxCodeLength
            // when it binds the views.
            dlg.setPhoneNum(phoneNum);
            dlg.setMaxCodeLength(numLength);
            dlg.setListener(listener);
            // This goes through the overridden show, which swallows exceptions, so a non-null
            // return does not prove the dialog is on screen.
            dlg.show(fm, VerifyCodeDialog.class.getSimpleName());
            return dlg;
        }
        return null;
    }

    private void requestVerifyCode() {
        // The reply arrives later through onSuccess or onError, because getPayBusiness registers
        // this dialog as the request listener. Only the session user id is sent; phoneNum is
        // display-only.
        getPayBusiness().sendVerifyCode(0, SessionInfo.getInstance().getUserId());
    }

    private void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    private void setMaxCodeLength(int maxCodeLength) {
        this.maxCodeLength = maxCodeLength;
    }

    private void setListener(VerifyCodeListener listener) {
        this.listener = listener;
    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, PortalResources.Style.no_background_dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // With both off, neither an outside touch nor the back key closes the dialog, so it
            // closes only through dismiss, e.g. the close button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(PortalResources.Layout2.ah_verify_code_dialog, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 取得各个子视图
        phoneNumView = view.findViewById(PortalResources.Id.ah_verify_code_dialog_phone_num);
        getCodeButton = view.findViewById(PortalResources.Id.ah_verify_code_dialog_input_btn);
        codeInput = view.findViewById(PortalResources.Id.ah_verify_code_dialog_input);
        clearButton = view.findViewById(PortalResources.Id.ah_verify_code_dialog_input_clear_btn);
        closeButton = view.findViewById(PortalResources.Id.ah_verify_code_dialog_close_btn);
        // A null or empty phone number leaves the layout's default text in place.
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneNumView.setText(phoneNum);
        }
        codeInput.requestFocus();
        // The length filter caps typed and pasted input at maxCodeLength characters, 4 unless set
        // otherwise.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCodeLength)});
        codeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));
        // 清除按钮点击事件
        clearButton.setOnClickListener(this::onClearClick);
        // The button keeps this initial label until a successful reply starts a countdown.
        getCodeButton.setText("获取验证码");
        getCodeButton.setOnClickListener(ClickThrottle.throttle(this::onGetCodeClick));
        closeButton.setOnClickListener(this::onCloseClick);
        UserTrack.trackCustomExposure("alihospital_app.accountmanagement.identify.0", "nativechatgroup", null);
    }

    private void onClearClick(View view) {
        clearInput();
    }

    private void onGetCodeClick(View view) {
        UserTrack.trackEvent("alihospital_app.accountmanagement.identify.identify_get", "nativechatgroup", null);
        requestVerifyCode();
    }

    private void onCloseClick(View view) {
        UserTrack.trackEvent("alihospital_app.accountmanagement.identify.identify_close", "nativechatgroup", null);
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog is null when the fragment is not shown as a dialog, so there is no window to
        // size.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full width, content height, 40% background dim, centred. This runs in onResume so
            // the dialog window already exists, and it is reapplied on each resume.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.4f;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending messages stops handleMessage from updating a button whose view is gone.
        // Nulling payBusiness makes getPayBusiness build a fresh one if the view is created again.
        cancelCountdown();
        if (payBusiness != null) {
            payBusiness.destroy();
            payBusiness = null;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from showing is logged and dropped rather than crashing the caller.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            LogFacade.error("VerifyCodeDialog", "failed to show dialog");
        }
    }

    public void clearInput() {
        if (codeInput != null) {
            codeInput.setText("");
        }
    }

    /**
     * 倒计时更新计时
     */
    private void startCountdown(long seconds) {
        // Cancelling first keeps a second successful reply from running two message chains that
        // would decrement twice per second.
        cancelCountdown();
        getCodeButton.setTextColor(getResources().getColor(PortalResources.Color2.ah_color_gray_aaaaaa));
        // Example: seconds = 60 shows the 60-second label at once; the first tick 1000 ms later
        // shows 59.
        getCodeButton.setText(String.format("%ss后重新获取", String.valueOf(seconds)));
        getCodeButton.setClickable(false);
        // onSuccess only passes a positive gapTime, so in practice the countdown always starts
        // here.
        if (seconds > 0) {
            this.countdownSeconds = seconds;
            if (countdownHandler == null) {
                // Handler(Callback) uses the calling thread's Looper and delivers every message to
                // handleMessage on this dialog.
                countdownHandler = new Handler(this);
            }
            countdownHandler.sendEmptyMessageDelayed(65281, 1000);
        }

    }

    /**
     * 清除计时器
     */
    private void cancelCountdown() {
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 处理计时显示
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Each tick decrements and then redraws. Trace from 2: the tick shows 1 and reschedules;
        // the next tick reaches 0, restores the button and stops.
        this.countdownSeconds--;
        updateCountdownText(countdownSeconds, 1);
        if (this.countdownSeconds > 0) {
            // Only message code 65281 is ever posted, so msg is not inspected. Returning true
            // marks it handled.
            countdownHandler.sendEmptyMessageDelayed(65281, 1000);
        }
        return true;
    }

    /**
     * 更新倒计时
     */
    private void updateCountdownText(long seconds, int index) {
        // Guards against a tick arriving before the views are bound.
        if (getCodeButton == null) {
            return;
        }
        if (seconds > 0) {
            getCodeButton.setText(String.format("%ss后重新获取", String.valueOf(seconds)));
        } else {
            // At zero or below, the button gets its primary colour and resend label back and
            // becomes clickable again.
            getCodeButton.setTextColor(getResources().getColor(PortalResources.Color2.ah_color_base_primary));
            getCodeButton.setText("重新发送验证码");
            getCodeButton.setClickable(true);
        }
    }

    private RedPacketBusiness2 getPayBusiness() {
        // Created on first use. Registering this dialog as the listener routes both onSuccess and
        // onError here.
        if (payBusiness == null) {
            payBusiness = new RedPacketBusiness2();
            payBusiness.setRemoteBusinessRequestListener(this);
        }
        return payBusiness;
    }

    /**
     * 出错处理
     */
    @Override
    public void onError(RemoteRequest request, Object requestTag, int type, MtopResponse error) {
        // Shows the server's return message as a toast. No countdown starts, so the button stays
        // clickable for a retry.
        LogFacade.error("VerifyCodeDialog", "onError: " + error.getRetMsg() + "|" + error.getRetCode());
        MessageUtils.showToast(error.getRetMsg());
    }

    /**
     * 请求成功处理
     */
    @Override
    public void onSuccess(RemoteRequest request, Object requestTag, int type, Object response) {
        // Only replies of type 6 are handled; all other request types are ignored.
        if (type == 6) {
            VerifyOutData result = (VerifyOutData) response;
            if (result != null && result.model != null) {
                // A missing model or a gapTime of zero or less leaves the button clickable.
                if (result.model.gapTime > 0) {
                    startCountdown(result.model.gapTime);
                }
            }
        }
    }

    /**
     * The callback type that setListener stores, taking the phone number and this dialog.
     */
    public interface VerifyCodeListener {
        void onRequest(String phoneNum, VerifyCodeDialog dlg);
    }
}

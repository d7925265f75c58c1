/*
 * A bottom-anchored dialog fragment that lets the user follow or stop following a service for one
 * conversation. show() packs the starting flag, domain, conversation id and biz type into the
 * arguments. onViewCreated reads them back, draws the button from the passed flag and queries the
 * current status. Results return through the RequestListener callbacks, keyed by request code. A
 * code-1015 result is read as QuerySubscriptionOutData and redraws the button. A code-1016 success
 * dismisses the dialog and queries again. Each redraw posts a FlagHolder on the default EventBus.
 */
package com.briretec.imuikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.briretec.client.uikit.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.imuikit.business.ServiceBusiness;
import com.briretec.imuikit.business.out.QuerySubscriptionOutData;
import com.briretec.imuikit.event.FlagHolder;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.MtopResponse;

public class ServiceRegisterDialog extends DialogFragment implements View.OnClickListener, RequestListener {

    private static final String KEY_IS_REGISTER = "key_is_register";
    private static final String KEY_DOMAIN = "key_domain";
    private static final String KEY_CONVERSATION_ID = "key_conversation_id";
    private static final String KEY_BIZ_TYPE = "key_biz_type";

    private TextView operationButton;
    private TextView cancelButton;
    private ServiceBusiness serviceBusiness = new ServiceBusiness();
    private boolean isRegister;
    private String domain;
    private String conversationId;
    private String bizType;

    /**
     * Does nothing unless the context is a FragmentActivity, because it needs that activity's
     * support FragmentManager. The fragment is tagged with its simple class name.
     */
    public static void show(Context context, boolean isRegister, String bizType, String domain, String conversation) {
        if(context instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            ServiceRegisterDialog dialog = new ServiceRegisterDialog();
            Bundle args = new Bundle();
            args.putBoolean(KEY_IS_REGISTER, isRegister);
            args.putString(KEY_DOMAIN, domain);
            args.putString(KEY_CONVERSATION_ID, conversation);
            args.putString(KEY_BIZ_TYPE, bizType);
            dialog.setArguments(args);
            dialog.show(manager, ServiceRegisterDialog.class.getSimpleName());
        }
    }

    public ServiceRegisterDialog() {
        // Registered in the constructor because the serviceBusiness field initializer has already
        // run; every query or update result is then reported back to this fragment's onError and
        // onSuccess.
        serviceBusiness.setRemoteBusinessRequestListener(this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, so the frame-less,
        // no-background style applies to its window.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.no_background_dialog);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        Dialog dia = getDialog();
        if (dia != null) {
            dia.setCanceledOnTouchOutside(true);
            dia.setCancelable(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the window attributes set in onResume decide the final width
        // and placement.
        return inflater.inflate(R.layout.ah_lights_doctor_register_bottom_dialog, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelButton = view.findViewById(R.id.cancelBtn);
        operationButton = view.findViewById(R.id.operationBtn);
        operationButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // A key that is missing from the arguments gives false or null here.
            isRegister = bundle.getBoolean(KEY_IS_REGISTER);
            domain = bundle.getString(KEY_DOMAIN);
            conversationId = bundle.getString(KEY_CONVERSATION_ID);
            bizType = bundle.getString(KEY_BIZ_TYPE);
            // The query goes out before the first redraw. The button first shows the flag passed
            // to show() and is corrected when the code-1015 result arrives.
            serviceBusiness.querySubscriptionStatus(domain, conversationId);
            refreshButtonState();
        } else {
            // Without arguments no query is sent, and the button keeps the text from its layout.
            MessageUtils.showToast("程序运行异常~~");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        if (window != null) {
            // Runs on every resume, so the dialog is always laid out full width with wrapped
            // height, pinned to the bottom, with the area behind it dimmed by 0.4.
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.dimAmount = 0.4f;
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
        }
    }

    private void refreshButtonState() {
        // When the flag is true the button shows the red label; when false it shows the grey
        // label. The event is posted on every call, including the first draw from the arguments,
        // so subscribers may receive the passed flag and then the queried one.
        operationButton.setText(isRegister ? "不再关注" : "关注该服务号");
        operationButton.setTextColor(Color.parseColor(isRegister ? "#FF4433" : "#444444"));
        EventBus.getDefault().post(new FlagHolder(isRegister));
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // Only code-1016 failures are reported to the user; any other failed request is ignored
        // and the button keeps its last state.
        if(i == 1016){
            MessageUtils.showToast("操作失败，请重试~");
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object success) {
        switch (i) {
            case 1015:
                // A null result leaves isRegister and the button unchanged.
                if(success != null) {
                    QuerySubscriptionOutData data = (QuerySubscriptionOutData) success;
                    isRegister = data.isFocused();
                    refreshButtonState();
                }
                break;
            case 1016:
                if(success != null) {
                    // After dismissing, a fresh status query is sent so that the code-1015 branch
                    // can set the new flag and post it over the EventBus.
                    dismiss();
                    serviceBusiness.querySubscriptionStatus(domain, conversationId);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.cancelBtn) {
            dismiss();
        } else if(v.getId() == R.id.operationBtn){
            // Asks for the opposite of the current flag. isRegister itself only changes when a
            // later code-1015 result arrives.
            serviceBusiness.updateSubscriptionStatus(!isRegister, domain, bizType, conversationId);
        }
    }
}

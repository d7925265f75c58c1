/*
 * Shows a fingerprint dialog in one of three states: a lead screen asking the user to enable
 * fingerprint login, a set screen that verifies a finger to turn the feature on, and a login
 * screen that verifies a finger and then logs in through a presenter. The static factories build
 * the fragment with a status and tracking names. onCreateView binds the views and calls
 * changeStatus to lay out the current state. The set and login states call startListen, which
 * starts authentication through FingerprintService; a match calls afterAuthenticatedSucceed, and
 * onStop cancels listening. Every method first forwards to $ipChange when a patch object is
 * installed there.
 */
package com.ali.user.mobile.login.ui;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.coordinator.CoordinatorWrapper;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.presenter.FingerPrintLoginPresenter;
import com.ali.user.mobile.login.service.impl.FingerprintLoginServiceImpl;
import com.ali.user.mobile.model.CommonCallback;
import com.ali.user.mobile.service.FingerprintService;
import com.ali.user.mobile.service.ServiceFactory;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * status chooses the layout that changeStatus applies; it moves from STATUS_SET_LEAD to STATUS_SET
 * when the OK button is pressed, and only STATUS_SET and STATUS_LOGIN start listening for a
 * finger.
 */
public class FingerPrintLoginFragment extends DialogFragment {
    public static transient IpChange $ipChange;
    public static final String TAG = "login.FingerPrintLoginFragment";
    /**
     * 启用状态
     */
    public static final int STATUS_SET_LEAD = 0;
    /**
     * 登陆状态
     */
    public static final int STATUS_LOGIN = 1;
    /**
     * 设置状态
     */
    public static final int STATUS_SET = 2;

    public static final String PAGE_NAME_DEFAULT = "Page_Fingerprint";
    public static final String PAGE_NAME_SET = "Page_FingerprintLogin_Set";
    public static final String CONTROL_NAME_LEAD = "Lead";
    public static final String CONTROL_NAME_VERIFY = "Verify";

    /**
     * mPageName, mSpm and mControlName start with the login values and are overwritten by the
     * factories; getPageName falls back to PAGE_NAME_DEFAULT when mPageName is empty.
     */
    public String mPageName = "Page_FingerprintLogin";
    public View mSplitLine;
    /**
     * mOKButton
     */
    public TextView mOKButton, mCancelButton;
    /**
     * 错误信息展示
     */
    public TextView mMessage;
    /**
     * 标题
     */
    public TextView mTitle;
    public ImageView mIcon;
    /**
     * 登陆ID展示位
     */
    public TextView mAccount;
    /**
     * 状态
     */
    public int status;

    /**
     * 点击取消按钮监听器
     */
    public View.OnClickListener mCancelButtonListener;

    /**
     * Set only by newLoginInstance; afterAuthenticatedSucceed calls login on it for any status
     * other than STATUS_SET without a null check.
     */
    public FingerPrintLoginPresenter mPresenter;

    /**
     * 调用者回调
     */
    public CommonCallback mCommonCallback;
    /**
     * Filled by changeStatus for each state and read when cancel is clicked, so it stays null
     * until onCreateView has run changeStatus.
     */
    public String mCancelSpm;
    public String mSpm = "a2h21.12566855.1.4";
    public String mControlName = "Verify";

    //弹框页面，登录账号
    public String mShowLoginId;

    public String getShowLoginId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getShowLoginId.()Ljava/lang/String;", new Object[]{this});
        }
        return mShowLoginId;
    }

    /**
     * The login id is read from the service once, when the fragment is built; changeStatus reads
     * the service again for the text it shows in the login state.
     */
    public FingerPrintLoginFragment(int status) {
        this.status = status;
        mShowLoginId = FingerprintLoginServiceImpl.getInstance().getShowLoginId();
    }

    /**
     * Public no-argument constructor that Android uses when it recreates fragments; it leaves
     * status at 0, which is STATUS_SET_LEAD, and mShowLoginId null.
     */
    public FingerPrintLoginFragment() {
    }

    /**
     * Starts directly in the verify-to-enable state with no callback and the default login page
     * name, so its tracking reports under Page_FingerprintLogin.
     */
    public static FingerPrintLoginFragment newSetInstance() {
        IpChange change = $ipChange;
        if (change != null) {
            return (FingerPrintLoginFragment) change.ipc$dispatch("newSetInstance.()Lcom/ali/user/mobile/login/ui/FingerPrintLoginFragment;",
                    new Object[0]);
        }
        return new FingerPrintLoginFragment(STATUS_SET);
    }

    /**
     * The callback is notified by afterAuthenticatedSucceed once fingerprint login has been turned
     * on, and also by onCreateView when the layout cannot be inflated.
     */
    public static FingerPrintLoginFragment newSetLeadInstance(CommonCallback callback) {
        IpChange change = $ipChange;
        if (change != null) {
            return (FingerPrintLoginFragment) change.ipc$dispatch("newSetLeadInstance.(Lcom/ali/user/mobile/model/CommonCallback;)Lcom/ali/user/mobile/login/ui/FingerPrintLoginFragment;",
                    new Object[]{callback});
        }
        FingerPrintLoginFragment fragment = new FingerPrintLoginFragment(STATUS_SET_LEAD);
        fragment.mCommonCallback = callback;
        fragment.mPageName = PAGE_NAME_SET;
        fragment.mControlName = CONTROL_NAME_LEAD;
        fragment.mSpm = "a2h21.12566855.1.1";
        return fragment;
    }

    /**
     * Note: 本fragment 处于不可控状态，必须要确保 providerForLogin非空
     * 指纹登陆，以及指纹授权函授入口
     */
    public static FingerPrintLoginFragment newLoginInstance(FingerPrintLoginPresenter providerForLogin) {
        IpChange change = $ipChange;
        if (change != null) {
            return (FingerPrintLoginFragment) change.ipc$dispatch("newLoginInstance.(Lcom/ali/user/mobile/login/presenter/FingerPrintLoginPresenter;)Lcom/ali/user/mobile/login/ui/FingerPrintLoginFragment;",
                    new Object[]{providerForLogin});
        }
        // providerForLogin must be non-null because a matched finger in this state calls
        // mPresenter.login() directly.
        FingerPrintLoginFragment fragment = new FingerPrintLoginFragment(STATUS_LOGIN);
        fragment.mPresenter = providerForLogin;
        fragment.mPageName = "Page_FingerprintLogin";
        fragment.mControlName = "Verify";
        fragment.mSpm = "a2h21.12566855.1.4";
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // 设置dialogfragment根部view 的样式
        setStyle(STYLE_NORMAL, R.style.AliUserDialogTheme);
    }

    @Override
    public void onResume() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
    }

    public int getLayoutContent() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getLayoutContent.()I", new Object[]{this})).intValue();
        }
        return R.layout.aliuser_fragment_fingerprint_dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    new Object[]{this, inflater, container, savedInstanceState});
        }
        // Removing the title must happen before the dialog's content is set, which DialogFragment
        // does only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = null;
        try {
            rootView = inflater.inflate(getLayoutContent(), container);
        } catch (Throwable e) {
            // On an inflation failure, fingerprint login is turned off in the service and the
            // caller's callback gets onSuccess so its flow can go on. Null is returned, so no view
            // field is bound and changeStatus never runs.
            TLogAdapter.e(TAG, getPageName() + " inflate layout error", e);
            UserTrackAdapter.sendUT(getPageName(), "Inflate_Layout_Error", "ERROR", "", null);
            FingerprintLoginServiceImpl.getInstance().disableFingerprintLogin();
            if (mCommonCallback != null) {
                mCommonCallback.onSuccess();
            }
            return rootView;
        }
        mSplitLine = rootView.findViewById(R.id.passport_button_split_line);
        mOKButton = (TextView) rootView.findViewById(R.id.passport_button_ok);
        mCancelButton = (TextView) rootView.findViewById(R.id.passport_button_cancel);

        mTitle = (TextView) rootView.findViewById(R.id.passport_dialog_title);
        mIcon = (ImageView) rootView.findViewById(R.id.passport_dialog_icon);
        mIcon.setImageResource(R.drawable.aliuser_passport_fingerprint_icon);
        mMessage = (TextView) rootView.findViewById(R.id.passport_dialog_message);
        mAccount = (TextView) rootView.findViewById(R.id.passport_dialog_account);
        mTitle = (TextView) rootView.findViewById(R.id.passport_dialog_title);
        // Clicking cancel only sends a tracking event with the current mCancelSpm and calls
        // mCancelButtonListener; the fragment does not dismiss itself, so closing it is up to that
        // listener.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> properties = new HashMap<String, String>();
                properties.put("spm", mCancelSpm);
                UserTrackAdapter.sendControlUT(getPageName(), getButtonName("Button-Cancel"), "", properties);
                if (mCancelButtonListener != null) {
                    mCancelButtonListener.onClick(view);
                }
            }
        });

        // Visible only in STATUS_SET_LEAD, since the other states hide it; pressing it switches to
        // STATUS_SET, which starts fingerprint listening.
        mOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> properties = new HashMap<String, String>();
                //开启指纹登陆
                properties.put("spm", "a2h21.12566855.1.2");
                UserTrackAdapter.sendControlUT(getPageName(), getButtonName("Button-Enable"), "", properties);
                //切换至检查指纹界面
                changeStatus(STATUS_SET);
            }
        });
        // With cancelling off, back presses and outside touches do not close the dialog, leaving
        // the cancel button or a matched finger as the ways out.
        setCancelable(false);

        // Applies the status given at construction now that the views exist, because changeStatus
        // uses them without null checks. For example, newLoginInstance passes status 1, so this
        // starts listening and shows the account.
        changeStatus(status);
        // With the login defaults this reports control Page_FingerprintLogin_Verify together with
        // the login spm.
        UserTrackAdapter.UIShown(getPageName(), getControlName(), mSpm);
        return rootView;
    }

    public void changeStatus(int status) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("changeStatus.(I)V", new Object[]{this, Integer.valueOf(status)});
            return;
        }
        // A status outside the three constants is stored but changes no view.
        this.status = status;
        switch (status) {
            case STATUS_SET_LEAD:
                //展示指纹登陆引导界面
                mMessage.setText(R.string.aliuser_fingerprint_enable_tips);
                mCancelButton.setText(R.string.aliuser_fingerprint_not_now);
                mTitle.setVisibility(View.VISIBLE);
                mIcon.setVisibility(View.GONE);
                mCancelSpm = "a2h21.12566855.1.3";
                break;
            case STATUS_LOGIN:
                // Listening starts before the views are updated; the account comes from the
                // service in quotes, so user1 shows as "user1", and the title, OK button and split
                // line are hidden, leaving cancel as the only button.
                startListen();
                mCancelButton.setText(R.string.aliuser_confirm_cancel);
                mAccount.setText("\"" + FingerprintLoginServiceImpl.getInstance().getShowLoginId() + "\"");
                mMessage.setText(getActivity().getString(R.string.aliuser_fingerprint_login_tips));
                mAccount.setVisibility(View.VISIBLE);
                mTitle.setVisibility(View.GONE);
                mSplitLine.setVisibility(View.GONE);
                mOKButton.setVisibility(View.GONE);
                mIcon.setVisibility(View.VISIBLE);
                mCancelSpm = "a2h21.12566855.1.5";
                break;
            case STATUS_SET:
                // This state sends its own page-shown event with its own spm, since it can be
                // reached from the lead screen after onCreateView's event. mControlName becomes
                // Verify, so button names read Verify_Button-Cancel.
                startListen();
                mCancelButton.setText(R.string.aliuser_confirm_cancel);
                mMessage.setText(R.string.aliuser_fingerprint_check);
                mTitle.setVisibility(View.GONE);
                mSplitLine.setVisibility(View.GONE);
                mOKButton.setVisibility(View.GONE);
                mIcon.setVisibility(View.VISIBLE);
                mSpm = "a2h21.12566855.1.7";
                mCancelSpm = "a2h21.12566855.1.8";
                mControlName = CONTROL_NAME_VERIFY;
                UserTrackAdapter.UIShown(getPageName(), getControlName(), mSpm);
                break;
        }
    }

    /**
     * 开始指纹读取
     */
    @TargetApi(23)
    public void startListen() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("startListen.()V", new Object[]{this});
            return;
        }
        // The authentication request runs inside a task passed to CoordinatorWrapper.execute. The
        // callbacks below write straight to mMessage, and any Throwable while getting the service
        // or starting authentication shows the try-other text instead.
        CoordinatorWrapper coordinatorWrapper = new CoordinatorWrapper();
        coordinatorWrapper.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FingerprintService fingerprintService = ServiceFactory.getService(FingerprintService.class);
                    fingerprintService.authenticate(new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int aErrMsgId, CharSequence aErrString) {
                            super.onAuthenticationError(aErrMsgId, aErrString);

                            // Codes 5 and 7 match FingerprintManager's canceled and lockout
                            // errors. For those and every code above 7 the dialog stays open and
                            // keeps its text, except lockout, which shows a try-later hint. Lower
                            // codes and 6 show the system's error string when it is not null.
                            if (5 == aErrMsgId || aErrMsgId >= 7) {
                                if (7 == aErrMsgId) {
                                    mMessage.setText(R.string.aliuser_fingerprint_try_later);
                                }
                                //取消与不想设置不灭掉输入框 && 尝试次数超过上限
                                return;
                            }
                            if (null != aErrString) {
                                mMessage.setText(aErrString.toString());
                            }
                        }

                        @Override
                        public void onAuthenticationHelp(int aHelpMsgId, CharSequence aHelpString) {
                            super.onAuthenticationHelp(aHelpMsgId, aHelpString);
                            // Help ids of 1000 and above are ignored; only ids below 1000 replace
                            // the message.
                            if (aHelpMsgId < 1000) {
                                mMessage.setText(aHelpString.toString());
                            }
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult aResult) {
                            super.onAuthenticationSucceeded(aResult);
                            afterAuthenticatedSucceed();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            super.onAuthenticationFailed();
                            // A finger that does not match only changes the message;
                            // authentication keeps running, so the user can try again.
                            mMessage.setText(R.string.aliuser_fingerprint_not_match);
                        }
                    });
                } catch (Throwable t) {
                    t.printStackTrace();
                    mMessage.setText(R.string.aliuser_fingerprint_try_other);
                }
            }
        });

    }

    /**
     * "指纹验证成功之后的后续动作
     * 状态转换 或者 dismiss
     * "
     */
    public void afterAuthenticatedSucceed() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("afterAuthenticatedSucceed.()V", new Object[]{this});
            return;
        }
        // Dismisses first, then acts by state. In STATUS_SET it records the setup result, turns
        // fingerprint login on in the service and notifies the callback. Any other status, in
        // practice STATUS_LOGIN because the lead state never listens, hands off to
        // mPresenter.login().
        dismiss();
        if (status == STATUS_SET) {
            this.sendFingerprintAuthUT();
            FingerprintLoginServiceImpl.getInstance().openFingerprintLoginSet();
            if (mCommonCallback != null) {
                mCommonCallback.onSuccess();
            }
        } else {
            try {
                dismiss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mPresenter.login();
        }
    }

    public void stopListen() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("stopListen.()V", new Object[]{this});
            return;
        }
        // Cancels the identification that startListen began through the same service.
        ServiceFactory.getService(FingerprintService.class).cancelIdentify();
    }

    /**
     * Returns this so the listener can be chained onto a factory call.
     */
    public FingerPrintLoginFragment setCancelButtonListener(View.OnClickListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            return (FingerPrintLoginFragment) change.ipc$dispatch("setCancelButtonListener.(Landroid/view/View$OnClickListener;)Lcom/ali/user/mobile/login/ui/FingerPrintLoginFragment;",
                    new Object[]{this, listener});
        }
        this.mCancelButtonListener = listener;
        return this;
    }

    @Override
    public void onStop() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        super.onStop();
        // Cancelling here ends authentication whenever the fragment stops, whether the dialog was
        // dismissed or the screen left the foreground.
        stopListen();
    }

    public String getPageName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getPageName.()Ljava/lang/String;", new Object[]{this});
        }
        return TextUtils.isEmpty(mPageName) ? PAGE_NAME_DEFAULT : mPageName;
    }

    public String getControlName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getControlName.()Ljava/lang/String;", new Object[]{this});
        }
        // With the login defaults this gives Page_FingerprintLogin_Verify; with newSetLeadInstance
        // it gives Page_FingerprintLogin_Set_Lead.
        return getPageName() + "_" + mControlName;
    }

    public String getButtonName(String buttonName) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getButtonName.(Ljava/lang/String;)Ljava/lang/String;",
                    new Object[]{this, buttonName});
        }
        // Uses the control name but not the page, so the lead screen's OK button reports
        // Lead_Button-Enable.
        return mControlName + "_" + buttonName;
    }

    public void sendFingerprintAuthUT() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("sendFingerprintAuthUT.()V", new Object[]{this});
            return;
        }
        // is_success is always true because this is called only after a matched finger in
        // STATUS_SET.
        Properties properties = new Properties();
        properties.setProperty("spm", "a2h21.12566855.1.9");
        properties.setProperty("is_success", "true");
        UserTrackAdapter.sendUT(getPageName(), "Fingerprint_SET_RESULT", "SUCCESS", "", properties);
    }

    /**
     * Maps the hash of a method signature to the matching super$ helper, so a patch object can run
     * the superclass onResume, onCreate or onStop. Any other hash raises InstantReloadException,
     * which is rethrown unchecked through rethrow$.
     */
    public static Object ipc$super(FingerPrintLoginFragment fragment, String s, Object... os) {
        try {
            switch (s.hashCode()) {
                case -1512649357:
                    fragment.super$onResume();
                    break;
                case -641568046:
                    fragment.super$onCreate((Bundle) os[0]);
                    break;
                case 188604040:
                    fragment.super$onStop();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/ali/user/mobile/login/ui/FingerPrintLoginFragment"));
            }
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, escape without a throws clause;
     * the RuntimeException return type only lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

    private void super$onStop() {
        super.onStop();
    }

}

/*
 * Runs Alipay payment and account-binding flows from one shared instance. Static pay sends a
 * PayRequest to AlipayHelper in sign or order mode, and onAlipayResult later reports the outcome
 * to the single stored PayCallback. The bind, unbind and rebind methods keep the Activity weakly
 * along with the caller's callbacks and send a request through a lazily made RedPacketBusiness2.
 * Answers come to onSuccess and onError, which branch on the request index. Each finished auth
 * flow passes through authFailed or authSuccess, which call back only while the Activity is alive
 * and then clear the shared state in resetAuth.
 */
package com.briretec.client.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.ae.ResourceIds;
import com.briretec.client.pay.business.RedPacketBusiness2;
import com.briretec.client.pay.business.out.AuthInfoOutData;
import com.briretec.client.pay.business.out.BindOutData;
import com.briretec.client.pay.business.out.NormalModelOutData;
import com.briretec.client.pay.business.out.UnbindOutData;
import com.briretec.client.pay.callback.PayAppInfo;
import com.briretec.client.pay.model.AlipayParam;
import com.briretec.client.pay.monitor.PayMonitor;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.view.dialog.AHDialogFragment;
import com.briretec.client.view.dialog.DialogAction;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.lang.ref.WeakReference;

import mtopsdk.mtop.domain.MtopResponse;

public class PayUtils implements RequestListener {

    private static final String TAG = "PayUtils";

    /**
     * onAlipayResult handles a result only while this is true. It sets it back to false before the
     * callback runs, so a second result for the same pay is ignored.
     */
    public static boolean IS_PAING = false;

    public static final int RESULT_STATUS_SUCCESS = 9000;
    private PayAppInfo payServiceImpl;
    private RedPacketBusiness2 payBusiness;
    private static final String RESULT_BUNDLE_KEY_AUTH_CODE = "auth_code";
    private BoundAccountCallback bindCallBack;
    private AuthCallback requestAuthCallback;
    private static PayUtils sInstance;

    /**
     * Both pay methods share this: a call within 3000 ms of the last accepted one returns without
     * doing anything. With an accepted call at 10000 ms, a call at 12000 ms (gap 2000) is dropped
     * and one at 13000 ms (gap 3000) goes on.
     */
    private static long lastCallPayTime;
    private static final long MIN_CALL_PAY_INTERNAL = 3000;

    /**
     * Held weakly so a pending network answer does not keep a finished Activity alive; resetAuth
     * drops it at the end of each flow.
     */
    private WeakReference<Activity> ctxRef;

    /**
     * Created lazily with a double check under the class lock. All flows and dialog helpers use
     * this one instance, so a new flow overwrites the callbacks of one still running.
     */
    public static PayUtils getInstance() {
        if (null == sInstance) {
            synchronized (PayUtils.class) {
                if (null == sInstance) {
                    sInstance = new PayUtils();
                }
            }
        }
        return sInstance;
    }

    public void setPayImpl(PayAppInfo payServiceImpl) {
        this.payServiceImpl = payServiceImpl;
    }

    public static final int VERIFY_TYPE_PHONE = 0;

    /**
     * 绑定支付宝
     */
    public void bindAccount(Activity activity, final AuthCallback cpcbk,
                            final BoundAccountCallback bcbk) {

        // An inactive Activity ends the call silently, with no callback.
        if(!isActive(activity)){
            return;
        }
        this.ctxRef = new WeakReference<Activity>(activity);

        requestAuthCallback = cpcbk;
        bindCallBack = bcbk;

        // Only the request starts here; its answer reaches onSuccess or onError, which then call
        // the stored callbacks.
        getBusiness().buildSignInfo();
    }

    /**
     * 解绑
     */
    public void unbindAccount(int type, String verifyCode, Activity activity, AuthCallback cbk) {

        if(!isActive(activity)){
            return;
        }
        this.ctxRef = new WeakReference<Activity>(activity);

        requestAuthCallback = cbk;
        // The unbind answer is read in onSuccess as UnbindOutData under index 4, where
        // model.success must equal the string "true".
        getBusiness().unbindAccount(type, verifyCode, getPublicParams());
    }

    public void unbindAndRebindAccount(Activity activity, AuthCallback cbk) {

        if(!isActive(activity)){
            return;
        }
        this.ctxRef = new WeakReference<Activity>(activity);

        requestAuthCallback = cbk;
        // Its answer is read as NormalModelOutData under index 5, and success needs model to equal
        // the string "true".
        getBusiness().unbindAndRebind(getPublicParams());
    }

    /**
     * The defaults describe a failure, so parseAlipayResult only has to overwrite the fields it
     * actually finds.
     */
    static class PayResult {
        boolean success = false;
        String status = "-1000";
        String memo = "支付失败";

        private PayResult() {
        }
    }

    public static class PayRequest {
        private String[] tradeNos;
        private String url = "";
        private String sid;
        private String bizType = "";
        private String signStr = "";

        /**
         * Defaults to "pay" and has no setter here; only toSignUrlPay copies it into the param.
         */
        private String code = "pay";

        /**
         * Wraps a single trade number into a one-element array so both constructors share the
         * array path.
         */
        public PayRequest(String _tradeNo, String _sid) {
            this(new String[] {
                _tradeNo
            }, _sid);
        }

        public PayRequest(String[] _tradeNos, String _sid) {
            tradeNos = _tradeNos;
            sid = _sid;
        }

        public void setSignStr(String s) {
            signStr = s;
        }

        public String getCode() {
            return code;
        }

    }

    public interface PayCallback {
        void onSuccess2(String memo);

        void onFailure(String result, String memo);
    }

    public static interface AuthCallback {
        public void onAuthSuccess();

        public void onAuthFailure(AuthError error);
    }

    public static interface BoundAccountCallback {

        public void onBound(String account);
    }

    /**
     * Only one pay callback is kept: a new pay replaces it, and onAlipayResult clears it after
     * reporting.
     */
    static PayCallback mCb;

    public static final void pay(Activity aty, PayRequest request, PayCallback cb) {
        // The timestamp is stored before the null checks, so even a call rejected for null
        // arguments blocks the next 3000 ms.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastCallPayTime < MIN_CALL_PAY_INTERNAL) {
            return;
        }
        lastCallPayTime = currentTime;
        if (null == aty || null == request) {
            return;
        }
        mCb = cb;

        Handler handler = createHandler();

        // A non-empty sign string selects the sign path (AlipayHelper mode 3); otherwise the order
        // path (mode 2) is used.
        if (!TextUtils.isEmpty(request.signStr)) {
            PayMonitor.logPayEvent("callSignUrlPay", null, request.signStr, null);
            toSignUrlPay(aty, request, handler);
        } else {
            PayMonitor.logPayEvent("callOderIdPay", null, String.valueOf(request.tradeNos), null);
            toPay(aty, request, handler);
        }
    }

    public static final void onAlipayResult(final Intent intent) {
        // release runs first on every result, even when the result is then ignored.
        AlipayHelper.release();
        if (!IS_PAING) {
            return;
        }
        PayCallback pcb = mCb;
        if (null == pcb) {
            return;
        }
        IS_PAING = false;

        // A missing Intent is reported with the same status "-1000" and memo that PayResult uses
        // as its failure defaults.
        if (null == intent) {
            final String status = "-1000";
            final String memo = "支付失败";
            pcb.onFailure(status, memo);
            PayMonitor.reportFailure(status, memo);
            LogFacade.error(TAG, "onAlipayResult pay fail:intent null");
        } else {
            final String result = intent.getStringExtra("resultStatus");
            final String memo = intent.getStringExtra("memo");
            // Only status "9000", the value of RESULT_STATUS_SUCCESS, counts as success. Any other
            // or missing status goes to onFailure with the raw extras, which may be null.
            if ("9000".equals(result)) {
                mCb.onSuccess2(memo);
                PayMonitor.reportSuccess();
            } else {
                mCb.onFailure(result, memo);
                PayMonitor.reportFailure(result, memo);
            }
            LogFacade.error("onAlipayResult ", "status:" + result + " memo:" + memo);
        }

        mCb = null;
    }

    public void pay(Activity aty, String authInfo, int requestCode) {
        // Unlike the static pay, the arguments are checked before the throttle, so invalid calls
        // do not use up the 3000 ms window.
        if (null == aty || TextUtils.isEmpty(authInfo)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastCallPayTime < MIN_CALL_PAY_INTERNAL) {
            return;
        }
        lastCallPayTime = currentTime;
        Intent intent = new Intent();
        // setPackage limits the Intent to this app's own package, so the action must be handled by
        // a component inside it; the result returns to aty's onActivityResult with requestCode.
        intent.setPackage(aty.getPackageName());
        intent.setAction("com.alipay.mobilepay.android");
        intent.putExtra("order_info", authInfo);
        // extend_params is added only when getSessionId is non-empty, that is, when payServiceImpl
        // is set and its getAppId() returns text.
        if (!TextUtils.isEmpty(getSessionId())){
            JSONObject params = new JSONObject();
            params.put("user_token_type", "tbsid");
            params.put("user_token", getSessionId());
            params.put("agednessVersion", "true");
            intent.putExtra("extend_params", params.toJSONString());
        }
        aty.startActivityForResult(intent, requestCode);
    }

    @Deprecated
    public void requestAuth(Activity activity, String authInfo, int requestCode) {
        if (activity == null || TextUtils.isEmpty(authInfo)) {
            return;
        }
        Intent intent = new Intent();
        intent.setPackage(activity.getPackageName());
        intent.setAction("com.alipay.mobilepay.android");
        intent.putExtra("auth_info", authInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Parses text such as "resultStatus={9000};memo={ok}": status becomes "9000", memo becomes
     * "ok" and success is true. Parts that are missing keep PayResult's failure defaults.
     */
    static final PayResult parseAlipayResult(String result) {
        PayResult payResult = new PayResult();
        if (TextUtils.isEmpty(result)) {
            return payResult;
        }
        String status = getMidStr(result, "resultStatus={", "}");
        String memo = getMidStr(result, "memo={", "}");
        if (!TextUtils.isEmpty(memo)) {
            payResult.memo = memo;
        }

        if (!TextUtils.isEmpty(status)) {
            payResult.status = status;
        }
        if ("9000".equals(status)) {
            payResult.success = true;
        }
        return payResult;
    }

    /**
     * Returns the text between the first src and the next dst after it, or null if either is
     * missing. For "resultStatus={9000}" with src "resultStatus={" (14 chars), s is 14, e is 18
     * and the result is "9000".
     */
    private static final String getMidStr(String msg, String src, String dst) {

        int s = msg.indexOf(src);
        if (s == -1) {
            return null;
        } else {
            s += src.length();
        }
        int e = msg.indexOf(dst, s);
        if (e == -1) {
            return null;
        }
        return msg.substring(s, e);
    }

    private static Handler createHandler() {
        // Binds the handler to the main Looper, so messages it receives are handled on the UI
        // thread.
        return new PayResultHandler(Looper.getMainLooper());
    }

    private static boolean toSignUrlPay(Activity aty, PayRequest request, Handler handler) {
        LogFacade.infoWithSeqs(TAG, "toSignUrlPay", request.tradeNos);
        AlipayParam param = new AlipayParam(aty, handler);
        param.setUrl(request.url);
        // Trade numbers are joined with ";" and no trailing separator: {"A","B"} gives "A;B", and
        // a null array gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (request.tradeNos != null) {
            for (int i = 0; i < request.tradeNos.length; i++) {
                if (sb.length() > 0) {
                    sb.append(";");
                }
                sb.append(request.tradeNos[i]);
            }
        }

        param.setAlipayTradeNo(sb.toString());
        param.setSid(request.sid);
        param.setBiz_type(request.bizType);
        // Only the sign path passes code and signStr on; toPay leaves them unset.
        param.setCode(request.getCode());
        param.setSignStr(request.signStr);

        AlipayHelper.setMode(3);
        AlipayHelper helper = AlipayHelper.getInstance(param);
        helper.payByOrder();

        return true;
    }

    private static boolean toPay(Activity aty, PayRequest request, Handler handler) {
        LogFacade.infoWithSeqs(TAG, "toPay", request.tradeNos);
        AlipayParam param = new AlipayParam(aty, handler);
        param.setUrl(request.url);
        StringBuilder sb = new StringBuilder();
        if (request.tradeNos != null) {
            for (int i = 0; i < request.tradeNos.length; i++) {
                if (sb.length() > 0) {
                    sb.append(";");
                }
                sb.append(request.tradeNos[i]);
            }
        }

        param.setAlipayTradeNo(sb.toString());
        param.setSid(request.sid);
        param.setBiz_type(request.bizType);

        AlipayHelper.setMode(2);
        AlipayHelper helper = AlipayHelper.getInstance(param);
        helper.payByOrder();

        return true;
    }

    /**
     * Created on first use with this object as listener. resetAuth destroys it and sets it to
     * null, so each flow after a reset gets a new business.
     */
    private RedPacketBusiness2 getBusiness() {
        if (this.payBusiness == null) {
            this.payBusiness = new RedPacketBusiness2();
            this.payBusiness.setRemoteBusinessRequestListener(this);
        }
        return this.payBusiness;
    }

    @Override
    public void onError(RemoteRequest request, Object data, int index, MtopResponse res) {
        StringBuilder builder = new StringBuilder();
        builder.append(res.getRetMsg() + "|");
        builder.append(res.getRetCode());
        LogFacade.error("PayUtils", "onError: " + builder.toString());
        // Any request failure ends the auth flow. The return message serves as both code and info,
        // so getCode here is not one of the AuthError constants, and retCode is only logged.
        authFailed(new AuthError(res.getRetMsg(), res.getRetMsg()), true);

    }

    @Override
    public void onSuccess(RemoteRequest request, Object data, int index, Object result) {
        // The index tells which answer arrived: 1 carries the signed auth string, 3 the bind
        // result, 4 the unbind result and 5 the unbind-and-rebind result. Any other index is
        // ignored.
        if (index == 1) {
            AuthInfoOutData authData = (AuthInfoOutData) result;
            if (authData.model != null && !TextUtils.isEmpty(authData.model.pureStr)) {

                // The Activity may have finished while the request ran, and auth needs a live one,
                // so this path fails instead.
                if(!isActive(getActivity())){
                    authFailed(new AuthError(AuthError.AUTH_ERROR_CODE_AUTH_FAILED, "授权失败"), true);
                    return;
                }
                // Passes the pure string to AlipayAuthHelper; the outcome comes back through
                // PayUtilsAuthCallback.
                requestPureAuth(getActivity(), authData.model.pureStr, new PayUtilsAuthCallback(this));

            } else {
                LogFacade.error("PayUtils", "signStr is empty, failed to request auth info");
                authFailed(new AuthError(AuthError.AUTH_ERROR_CODE_FETCH_AUTH_SIGNED_STRING_FAILED,
                                         "未获取到授权信息signString"), true);
            }
        } else if (index == 3) {
            BindOutData bindData = (BindOutData) result;
            // There are three outcomes: result "true" is success, a non-empty boundAccount means
            // an account is already bound, and anything else is a plain bind failure.
            if ("true".equals(bindData.model.result)) {
                authSuccess();
            } else if (!TextUtils.isEmpty(bindData.model.boundAccount)) {
                // resetBindCbk is false, so bindCallBack survives the reset and can receive
                // onBound right after; it is then cleared here by hand.
                authFailed(new AuthError(AuthError.AUTH_ERROR_CODE_EXIST_BOUND_ACCOUNT, "存在已绑定账户"),
                           false);
                if (bindCallBack != null) {
                    bindCallBack.onBound(bindData.model.boundAccount);
                    bindCallBack = null;
                }
            } else {
                authFailed(new AuthError(AuthError.AUTH_ERROR_CODE_BIND_FAILED, "绑定失败"), true);
            }
        } else if (index == 4) {
            UnbindOutData unbindOutData = (UnbindOutData) result;
            if (unbindOutData == null || unbindOutData.model == null) {
                authFailed(new AuthError(AuthError.AUTH_ERROR_CODE_UNBIND_FAILED, "解绑失败"), true);
                return;
            }

            if ("true".equals(unbindOutData.model.success)) {
                authSuccess();
            } else {
                // The server's msgCode and msgInfo are passed through unchanged as the error.
                authFailed(new AuthError(unbindOutData.model.msgCode, unbindOutData.model.msgInfo),
                           true);
            }

        } else if (index == 5) {
            NormalModelOutData out = (NormalModelOutData) result;
            if ("true".equals(out.model)) {
                this.authSuccess();
            } else {
                this.authFailed(new AuthError(AuthError.AUTH_ERROR_CODE_UNBIND_AND_REBIND_FAILED,
                                              "换绑失败"), true);
            }
        }

    }

    private void requestPureAuth(Activity activity, String authInfo, com.briretec.client.pay.callback.PayCallback cbk) {
        if (activity == null) {
            return;
        }

        // The scheme comes from payServiceImpl.getChannel(), or is empty when no impl is set.
        AlipayAuthHelper.authorize(activity,authInfo,this.getAlipayScheme(), new AuthCallbackAdapter(this,cbk));
    }

    /**
     * Reads the "auth_code" entry from the auth result bundle. A non-empty code starts the bind
     * request, and an empty or missing one fails the flow.
     */
    final void bindAlipayAccount(Bundle bundle) {
        String authCode = bundle.getString(RESULT_BUNDLE_KEY_AUTH_CODE);
        if (!TextUtils.isEmpty(authCode)) {
            this.getBusiness().bindAccount(authCode, this.getPublicParams());
        } else {
            LogFacade.error("PayUtils", "authCode is empty, failed to bind account");
            authFailed(new AuthError(AuthError.AUTH_ERROR_CODE_FETCH_AUTH_CODE_FAILED,
                                     "未获取到授权信息authCode"), true);
        }
    }

    private String getSessionId() {
        return null == payServiceImpl ? "" : payServiceImpl.getAppId();
    }

    private String getPublicParams() {
        return null == payServiceImpl ? "" : payServiceImpl.getAppSecret();
    }

    private String getAlipayScheme() {
        return null == payServiceImpl ? "" : payServiceImpl.getChannel();
    }

    private String getAppName() {
        return null == payServiceImpl ? "" : payServiceImpl.getDisplayName();
    }

    final String getAuthAgreement() {
        return null == payServiceImpl ? "" : payServiceImpl.getTermsUrl();
    }

    private Activity getActivity(){
        // Returns null when no flow is running or the Activity has been collected.
        return ctxRef != null && ctxRef.get() != null ? ctxRef.get() : null;
    }

    /**
     * The callback is skipped when the Activity is gone, but the reset always runs, so the flow's
     * state is cleared either way.
     */
    final void authFailed(AuthError error, final boolean resetBindCbk) {
        if (isActive(getActivity()) && requestAuthCallback != null) {
            requestAuthCallback.onAuthFailure(error);
        }
        resetAuth(resetBindCbk);
    }

    private void authSuccess() {
        if(isActive(getActivity()) && requestAuthCallback != null){
            requestAuthCallback.onAuthSuccess();
        }
        this.resetAuth(true);
    }

    /**
     * Returns false for a null or finishing Activity. On API 17 and up, where isDestroyed exists,
     * a destroyed Activity also counts as inactive.
     */
    private boolean isActive(Activity activity){
        if(activity == null || activity.isFinishing()){
            return false;
        }

        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            if(activity.isDestroyed()){
                return false;
            }
        }
        return true;
    }

    /**
     * Ends a flow: it drops the auth callback, optionally the bind callback, destroys the business
     * and forgets the Activity, so the next call starts fresh.
     */
    private void resetAuth(boolean resetBindCbk) {
        if (requestAuthCallback != null) {
            requestAuthCallback = null;
        }
        if (resetBindCbk) {
            if (bindCallBack != null) {
                bindCallBack = null;
            }
        }
        if (payBusiness != null) {
            payBusiness.destroy();
            payBusiness = null;
        }

        if(ctxRef != null){
            ctxRef = null;
        }
    }

    public static void showDefaultRequestAuthDialog(FragmentActivity activity,
                                                    String accountName, DialogAction.OnActionClickListener cancelListener,
                                                    DialogAction.OnActionClickListener confirmListener) {
        TextView messageView = new TextView(activity);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setTextColor(ContextCompat.getColor(activity,
                                                        ResourceIds.ColorIds.ahui_dialog_message_text_color));
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(buildUnboundText(accountName));
        // LinkMovementMethod is what lets the agreement span in the text respond to taps.
        messageView.setMovementMethod(new LinkMovementMethod());
        // Padding and line spacing are given in dp and converted to pixels for this screen.
        messageView.setPadding(DensityUtils.dp2px(activity, 25),
                DensityUtils.dp2px(activity, 24),
                DensityUtils.dp2px(activity, 25),
                DensityUtils.dp2px(activity, 28));
        messageView.setLineSpacing(DensityUtils.dp2px(activity, 3), 1.0f);

        new AHDialogFragment.MessageDialogBuilder(activity)
                .setTitle("请先绑定支付宝账号")
                .setCustomView(messageView)
                .addAction("取消", 2, new ActionDismissListener(cancelListener))
                .addAction("确定", 0, new AutoDismissActionListener(confirmListener))
                .show(activity.getSupportFragmentManager());
    }

    public static void showDefaultChangeAlipayDialog(FragmentActivity activity,
                                                     String accountName, DialogAction.OnActionClickListener cancelListener,
                                                     DialogAction.OnActionClickListener confirmListener) {
        // The app name is empty when setPayImpl has not been called, which leaves blank gaps in
        // the message.
        String appName = PayUtils.getInstance().getAppName();
        new AHDialogFragment.MessageDialogBuilder(activity)
                .setTitle("解除绑定账号")
                .setMessage("该支付宝账号已被" + appName + "账号" + accountName + "绑定，是否解绑当前账号并绑定" + appName + "账号")
                .addAction("取消", 2, new DismissingActionListener(cancelListener))
                .addAction("确定", 0, new DismissingDialogListener(confirmListener))
                .show(activity.getSupportFragmentManager());
    }

    /**
     * 默认弹框
     */
    public static void defaultRequestAuth(FragmentActivity context, String accountName,
                                          AuthCallback cpcbk) {
        showDefaultRequestAuthDialog(context, accountName, new CancelAuthListener(cpcbk),
                new BindAccountDialogListener(context, cpcbk));
    }

    private static CharSequence buildUnboundText(String accountName) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("确定即表示同意");

        String clickableText = "《账户绑定协议》";
        SpannableString clickableSpannableString = new SpannableString(clickableText);
        // The span covers only the bracketed agreement title, from 0 to its length in its own
        // SpannableString, so after the append it stays on those characters alone; it is given
        // accountName.
        clickableSpannableString.setSpan(new AgreementSpan(accountName), 0,
                clickableSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(clickableSpannableString);
        builder.append("，绑定后")
                .append(PayUtils.getInstance().getAppName())
                .append("红包将自动转入您相应的支付宝账号");
        return builder;
    }
}

/*
 * Runs a standalone fingerprint check for one verification module. onCreate parses the module data
 * passed in the intent and, when its pre-data type is FP, starts local authentication against the
 * parsed challenge. The authenticator callback records whether the local check passed and builds
 * the request payload through DataHelper. It then sends that payload as a VERIFY_BIOMETRIC RPC on
 * a background task, and the response, a null result or an RpcException decides what result is
 * reported through DataHelper or MicroModuleContext. A main-thread timer shares the rpcReturned
 * flag with that task, so a progress dialog appears only while the RPC is still pending after one
 * second.
 */
package com.alipay.mobile.verifyidentity.module.fingerprint.alone;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.briretec.manager.R;
import com.alipay.android.phone.seauthenticator.iotauth.authmanager.AuthenticatorManager;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.verifyidentity.data.DefaultModuleResult;
import com.alipay.mobile.verifyidentity.engine.MicroModuleContext;
import com.alipay.mobile.verifyidentity.log.VerifyLogCat;
import com.alipay.mobile.verifyidentity.module.utils.DataHelper;
import com.alipay.mobile.verifyidentity.ui.BaseVerifyActivity;
import com.alipay.mobile.verifyidentity.utils.task.AsyncTaskExecutor;
import com.alipay.mobileic.core.model.rpc.MICRpcRequest;
import com.alipay.mobileic.core.model.rpc.MICRpcResponse;
import com.alipay.security.mobile.auth.message.AuthenticatorMessage;
import com.alipay.security.mobile.auth.message.AuthenticatorResponse;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 指纹独立验证界面Activity，用于处理指纹校验
 */
public class FingerprintAloneCheckActivity extends BaseVerifyActivity {


    /**
     * Tag used on every log line of this class, taken from the simple class name.
     */
    final static String logTag = FingerprintAloneCheckActivity.class.getSimpleName();

    /**
     * Bound to the main looper, so the delayed progress check runs on the UI thread wherever it is
     * posted from.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Set to true only when the authenticator returns code 100 and stays false for every other
     * code. The background task reads it to choose between dialogs and direct results, and it is
     * passed to buildRequestData.
     */
    public boolean localFpSuc = false;// 本地指纹校验的成功与否
    /**
     * Built in onCreate from mModule. It holds the parsed predata_type, the challenge and the
     * built fingerprintResultData, and most results are reported through it.
     */
    public DataHelper mDataHelper;

    /**
     * Set to true by the RPC task as soon as dispatch returns or throws RpcException, and read by
     * the delayed UI runnable on the main thread. It is atomic because these run on different
     * threads.
     */
    AtomicBoolean rpcReturned = new AtomicBoolean(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        VerifyLogCat.i(logTag, "FingerprintCheckActivity is onCreate");
        super.onCreate(savedInstanceState);
        // mModule is read only after super.onCreate has run.
        mDataHelper = new DataHelper(mModule);

        // Both the intent and its extras must exist. Without them the flow ends with a null result
        // before any authentication starts.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // 外部输入的数据需要从Bundle中读取，Key是常量字符串
            String moduleData = getIntent().getExtras().getString("fpModuleData");
            // Parsing fills predata_type and challenge, which the checks and the authenticator
            // message below read.
            mDataHelper.parseInitData(moduleData);
        } else {
            VerifyLogCat.w(logTag, "Empty data! It can't go on");
            mDataHelper.notifyResult(null);
            return ;
        }

        //到这一步，预处理信息已经解码完成
        if (!"FP".equalsIgnoreCase(mDataHelper.predata_type)) {
            VerifyLogCat.w(logTag, "Predata Type is not FP. Go to check pay pwd!");
            mDataHelper.notifyResult(null);
            return;
        }

        // The challenge comes from the parsed module data; the first two constructor arguments are
        // passed as given.
        final AuthenticatorMessage authMsg = new AuthenticatorMessage(3,
                2, mDataHelper.challenge);
        // The result arrives asynchronously in onResult, and everything after local
        // authentication, including the RPC, starts from there.
        AuthenticatorManager.getInstance(this).startAuth(this, authMsg,
                new AuthenticatorManager.Callback() {
                    @Override
                    public void onResult(AuthenticatorResponse arg0) {
                        // The code picks one of three paths: 100 marks local success, 102 ends the
                        // flow, and any other value is treated as a local failure that is still
                        // uploaded.
                        int verifyCode = arg0.getResult();
                        mDataHelper.logFpResBehavior(String.valueOf(verifyCode), "client");
                        if (100 == verifyCode) {
                            VerifyLogCat.i(logTag, "\u6307\u7eb9\u6821\u9a8c\u3010\u6210\u529f\u3011");
                            //指纹校验成功
                            localFpSuc = true;
                        } else if (102 == verifyCode) {
                            //用户点击取消按钮
                            VerifyLogCat.i(logTag, "\u6307\u7eb9\u6821\u9a8c\u3010\u53d6\u6d88\u3011");
                            // The cancel path reports "1003" and returns before any request is
                            // built, so neither the RPC nor the progress timer starts.
                            mDataHelper.notifyResult(new DefaultModuleResult("1003"));
                            return;
                        } else {
                            //指纹校验失败
                            VerifyLogCat.i(logTag, "\u6307\u7eb9\u6821\u9a8c\u3010\u5931\u8d25\u3011\uff1a" + verifyCode);
                            // Any other code, for example 101, is logged and falls through, so the
                            // failed local result is still sent to the server with localFpSuc
                            // false.
                            mDataHelper.exceptionLogBehavior(String.valueOf(verifyCode));
                        }
                        // 根据本地校验结果构建请求数据
                        mDataHelper.buildRequestData(localFpSuc, arg0);
                        // buildRequestData has already stored its output in fingerprintResultData,
                        // which the background task reads as request.data.
                        VerifyLogCat.i(logTag, "upload fingerprint check result");
                        // 异步方式发起rpc调用，不阻塞UI线程
                        AsyncTaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Module name, verify id and token all come from the module,
                                    // so the server ties this upload to the same verification
                                    // session.
                                    MICRpcRequest request = new MICRpcRequest();
                                    request.module = mModule.getModuleName();
                                    request.verifyId = mModule.getVerifyId();
                                    request.action = "VERIFY_BIOMETRIC";
                                    request.token = mModule.getToken();

                                    VerifyLogCat.i(logTag, "fingerprint data json str\uff1a" + mDataHelper.fingerprintResultData);
                                    request.data = mDataHelper.fingerprintResultData;
                                    // This call blocks, which is why it runs on the executor
                                    // thread rather than in the callback.
                                    final MICRpcResponse r = new com.alipay.mobile.verifyidentity.rpc.biz.MICRpcServiceBiz().dispatch(request);
                                    // The flag is set before the response is examined, so if the
                                    // one-second timer fires afterwards it skips the progress
                                    // dialog.
                                    rpcReturned.set(true);
                                    if (r != null) {
                                        // Only a local success that the server rejects gets a
                                        // dialog, and the server's verifyCode is logged for it. A
                                        // local failure or a server success is passed straight to
                                        // notifyResult.
                                        if (localFpSuc && !r.verifySuccess) {
                                            //服务端校验结果埋点
                                            mDataHelper.logFpResBehavior(r.verifyCode, "server");
                                            String msgTip = r.verifyMessage;
                                            // Falls back to a local string when the server sends
                                            // no message.
                                            if (TextUtils.isEmpty(msgTip)){
                                                msgTip = getResources().getString(R.string.verifyidentity_wrong_data);
                                            }
                                            // The dialog's only button reports the server
                                            // response, and the return below keeps the direct
                                            // notifyResult from also running, so the result is
                                            // reported once, when the user taps.
                                            MicroModuleContext.getInstance().alert("",
                                                    msgTip,
                                                    FingerprintAloneCheckActivity.this.getResources().getString(R.string.i_know),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            mDataHelper.notifyResult(r);
                                                        }
                                                    }, null, null);
                                            return;
                                        }
                                        // Reached when the server verified successfully, or when
                                        // the local check had already failed, whatever the server
                                        // answered.
                                        mDataHelper.notifyResult(r);
                                    } else {
                                        // With no response after a local success, the user
                                        // chooses: retry finishes the module with "2003" and give
                                        // up finishes it with "1003".
                                        if (localFpSuc) {
                                            alert(null, getResources().getString(R.string.network_unavailable),
                                                    getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            MicroModuleContext.getInstance().notifyAndFinishModule(mModule.getVerifyId(), mModule.getToken(),
                                                                    mModule.getModuleName(), new DefaultModuleResult("2003"));
                                                        }
                                                    }, getResources().getString(R.string.give_up), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            MicroModuleContext.getInstance().notifyAndFinishModule(mModule.getVerifyId(), mModule.getToken(),
                                                                    mModule.getModuleName(), new DefaultModuleResult("1003"));
                                                        }
                                                    }, false);
                                        } else {
                                            // After a local failure there is no choice: a toast is
                                            // shown and the module finishes with "2003".
                                            toast(getResources().getString(R.string.network_unavailable), Toast.LENGTH_SHORT);
                                            MicroModuleContext.getInstance().notifyAndFinishModule(mModule.getVerifyId(), mModule.getToken(),
                                                    mModule.getModuleName(), new DefaultModuleResult("2003"));
                                        }
                                    }
                                } catch (RpcException e) {
                                    // The exception path also sets the flag, then mirrors the
                                    // null-response handling branch for branch.
                                    rpcReturned.set(true);
                                    VerifyLogCat.w(logTag, "upload fingerprint check result got rpc error");
                                    // Same split as for a null response: a dialog with "2003" or
                                    // "1003" after local success, otherwise a toast and "2003".
                                    if (localFpSuc) {
                                        alert(null, getResources().getString(R.string.network_unavailable),
                                                getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        MicroModuleContext.getInstance().notifyAndFinishModule(mModule.getVerifyId(), mModule.getToken(),
                                                                mModule.getModuleName(), new DefaultModuleResult("2003"));
                                                    }
                                                }, getResources().getString(R.string.give_up), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        MicroModuleContext.getInstance().notifyAndFinishModule(mModule.getVerifyId(), mModule.getToken(),
                                                                mModule.getModuleName(), new DefaultModuleResult("1003"));
                                                    }
                                                }, false);
                                    } else {
                                        toast(getResources().getString(R.string.network_unavailable), Toast.LENGTH_SHORT);
                                        MicroModuleContext.getInstance().notifyAndFinishModule(mModule.getVerifyId(), mModule.getToken(),
                                                mModule.getModuleName(), new DefaultModuleResult("2003"));
                                    }
                                }

                            }
                        },"VERIFY_FINGERPRINT_ALONE");

                        // 1秒后rpc仍未返回时显示加载框
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the main thread one second after the callback. For
                                // example, if dispatch takes three seconds the flag is still false
                                // at one second and the dialog is shown; if it takes 0.4 seconds
                                // only the log line is written. A finishing activity never gets
                                // the dialog.
                                if (!rpcReturned.get() && !isFinishing()) {
                                    VerifyLogCat.i(logTag, "1\u79d2\u540e\uff0crpc\u4ecd\u672a\u8fd4\u56de\uff0c\u6b64\u65f6\u6307\u7eb9\u5f39\u6846\u5df2\u7ecf\u5173\u95ed\uff0c\u51fa\u83ca\u82b1");
                                    showProgressDialog("");
                                } else {
                                    VerifyLogCat.i(logTag, "rpc\u5df2\u8fd4\u56de\uff0c\u4e0d\u540c\u518d\u505a\u5904\u7406");
                                }
                            }
                        }, 1000);

                    }
                }, null);
    }

}

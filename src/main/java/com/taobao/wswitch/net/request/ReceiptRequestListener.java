/*
 * Handles the reply to a receipt request made for one ReceiptInfo. A successful API result is only
 * logged. A failed one is logged at debug level, and the ReceiptInfo is passed to
 * ReceiptUtil.addReceipt to be saved. A missing event or response only logs a warning and saves
 * nothing. The static ipc$super and the private super$onFinished let code installed in $ipChange
 * reach DefaultMtopCallback.onFinished, which the override otherwise hides.
 */
package com.taobao.wswitch.net.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wswitch.model.ReceiptInfo;
import com.taobao.wswitch.util.ReceiptUtil;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 回执请求监听
 *
 */
public class ReceiptRequestListener extends DefaultMtopCallback {

    public static transient IpChange $ipChange;

    /**
     * TAG
     */
    private static final String TAG = "wswitch.ReceiptRequestListener";

    /**
     * The receipt that is saved if the server reports failure; it is set once in the constructor
     * and not changed afterwards.
     */
    private ReceiptInfo receiptInfo;

    public ReceiptRequestListener(ReceiptInfo receiptInfo) {
        this.receiptInfo = receiptInfo;
    }

    @Override
    public void onFinished(MtopFinishEvent event, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "onFinished.(Lmtopsdk/mtop/common/MtopFinishEvent;Ljava/lang/Object;)V",
                    new Object[]{this, event, object});
        } else {
            // The base callback runs first, before any of the response checks below.
            super.onFinished(event, object);
            if (event != null && event.getMtopResponse() != null) {
                TBSdkLog.d(TAG, "[onFinished]XcmdReceiptRequest onFinished");
                MtopResponse response = event.getMtopResponse();
                if (response.isApiSuccess()) {
                    // 回执成功
                    TBSdkLog.d(TAG,
                            "[onFinished]xcmd detail receipt success!");
                } else {
                    // 回执失败
                    if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                        // The message is built only when debug logging is on, so a failure costs
                        // no string work otherwise.
                        StringBuilder info = new StringBuilder();
                        info.append(
                                "[onFinished]xcmd result receipt fail,detail:")
                                .append(response.getRetCode()).append(",")
                                .append(response.getRetMsg());
                        TBSdkLog.d(TAG, info.toString());
                    }
                    // 保存回执信息
                    ReceiptUtil.addReceipt(receiptInfo);
                }
            } else {
                TBSdkLog.w(TAG,
                        "[onFinished]invalid MtopFinishEvent or MtopResponse ");
            }
        }
    }

    /**
     * 热替换运行时调用父类方法的入口
     */
    public static Object ipc$super(ReceiptRequestListener listener, String methodName, Object... args) {
        try {
            switch (methodName.hashCode()) {
                case 1932400608:
                    // The one matched hash forwards to the base onFinished, with the two arguments
                    // cast back to their types; any other method name ends in
                    // InstantReloadException.
                    listener.super$onFinished((MtopFinishEvent) args[0], args[1]);
                    return null;
                default:
                    throw new InstantReloadException(String.format(
                            "String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/taobao/wswitch/net/request/ReceiptRequestListener"));
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to the type parameter T is erased at runtime, so any checked Throwable escapes
        // without being wrapped; the RuntimeException return type exists only so that callers can
        // write throw rethrow$(...).
        throw (T) thrown;
    }

    private void super$onFinished(MtopFinishEvent event, Object object) {
        super.onFinished(event, object);
    }

}

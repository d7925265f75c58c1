/*
 * Tracks, per instance, whether fingerprint pay and wearable pay are still available; both start
 * as true. registerSmartpayChangedBroadcast attaches a LocalBroadcastManager receiver for the
 * smart-pay-closed action, and each matching broadcast turns one of the two flags false; nothing
 * in the class sets a flag back to true. The getters simply read the flags, and
 * unregisterSmartpayChangedBroadcast detaches the receiver and clears the reference. As in the
 * other methods, a set $ipChange takes over each call.
 */
package com.alipay.android.msp.framework.hardwarepay.neo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

public class SmartPayInfo {
    public static transient IpChange $ipChange;

    /**
     * Both features count as available until a closed broadcast says otherwise, and no receiver
     * exists until registration.
     */
    public SmartPayInfo() {
        mIsFpPayAvailable = true;
        mIsWearPayAvailable = true;
        mSmartpayChangedReceiver = null;
    }

    public final static String BIZTYPE = "biztype";

    /**
     * 广播中表示指纹支付的业务类型
     */
    public final static String FINGERPRINT = "fingerprint";

    /**
     * 智能支付关闭的广播action
     */
    public final static String BROADCAST_SMARTPAY_CLOSED = "com.alipay.android.phone.broadcast.SMARTPAY_CLOSED";

    /**
     * 指纹支付是否可用
     */
    private boolean mIsFpPayAvailable;

    /**
     * 穿戴支付是否可用
     */
    private boolean mIsWearPayAvailable;
    /**
     * 广播Receiver
     */
    private BroadcastReceiver mSmartpayChangedReceiver;


    /**
     * 注销广播的监听类
     *
     * @param context 上下文
     */
    public void unregisterSmartpayChangedBroadcast(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unregisterSmartpayChangedBroadcast.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        LogUtil.record(1, "SmartPayInfo:unregisterSmartpayChangedBroadcast", "");
        try {
            // Without a registered receiver there is nothing to detach; any Throwable from the
            // detach is logged and not propagated.
            if (mSmartpayChangedReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(mSmartpayChangedReceiver);
            }
        } catch (Throwable t) {
            LogUtil.printExceptionStackTrace(t);
        }
        // The reference is cleared even if unregistering failed, so the next register builds a
        // fresh receiver.
        mSmartpayChangedReceiver = null;
    }

    /**
     * 注册广播的监听类
     *
     * @param context 上下文
     */
    public void registerSmartpayChangedBroadcast(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerSmartpayChangedBroadcast.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // Detaching first means repeated registration leaves at most one receiver from this
        // instance; because the field is then null, a new receiver is always built below.
        unregisterSmartpayChangedBroadcast(context);
        LogUtil.record(1, "SmartPayInfo:registerSmartpayChangedBroadcast", "");
        if (mSmartpayChangedReceiver == null) {
            mSmartpayChangedReceiver = new BroadcastReceiver() {
                public transient IpChange $ipChange;

                @Override
                public void onReceive(Context context, Intent intent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                        return;
                    }
                    LogUtil.record(1, "SmartPayInfo:SmartpayChangedBroadcast", "onReceive");
                    // Only a broadcast whose biztype extra equals "fingerprint" disables
                    // fingerprint pay; every other one, including a null intent or a missing or
                    // different biztype, disables wearable pay.
                    if (intent != null && TextUtils.equals(intent.getStringExtra(BIZTYPE), FINGERPRINT)) {
                        mIsFpPayAvailable = false;
                    } else {
                        mIsWearPayAvailable = false;
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BROADCAST_SMARTPAY_CLOSED);
            // A receiver registered this way gets only broadcasts sent through
            // LocalBroadcastManager in this process, not system-wide ones.
            LocalBroadcastManager.getInstance(context).registerReceiver(mSmartpayChangedReceiver, intentFilter);
        }
    }

    /**
     * 获取指纹支付是否可用
     *
     * @return boolean TRUE：可用
     */
    public boolean isFpPayAvailable() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isFpPayAvailable.()Z", new Object[]{this})).booleanValue() : mIsFpPayAvailable;
    }

    /**
     * 获取穿戴设备是否可用
     *
     * @return boolean TRUE：可用
     */
    public boolean isWearPayAvailable() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isWearPayAvailable.()Z", new Object[]{this})).booleanValue() : mIsWearPayAvailable;
    }

}

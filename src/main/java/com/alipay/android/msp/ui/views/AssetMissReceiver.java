/*
 * Logs any broadcast it receives and hands off to the container activity's static onAssetMiss,
 * passing the activity captured at construction.
 */
package com.alipay.android.msp.ui.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alipay.android.msp.utils.LogUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-phonecashier")
class AssetMissReceiver extends BroadcastReceiver
{
    final MspContainerActivity activity;

    AssetMissReceiver(MspContainerActivity mspContainerActivity)
    {
        this.activity = mspContainerActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The intent's action and extras are never inspected, so which broadcasts arrive depends
        // entirely on how the receiver is registered.
        LogUtil.record(2, "AssetMissReceiver", "receiver asset miss broadcast");
        MspContainerActivity.onAssetMiss(this.activity);
    }
}

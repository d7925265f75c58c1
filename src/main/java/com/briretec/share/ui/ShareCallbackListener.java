/*
 * Relays share results from the SharePresenter. Each event or error goes first to every callback
 * registered in ShareManager, then to the callback of the settings' temporary config. It then
 * dismisses the dialog where needed, and logs the outcome and commits it to AHMonitor.
 */
package com.briretec.share.ui;

import androidx.annotation.Nullable;

import com.briretec.client.monitor.AHMonitor;
import com.briretec.share.core.ShareCallback;
import com.briretec.share.core.ShareManager;
import com.briretec.share.core.model.TempShareConfig;
import com.briretec.share.core.util.ShareLog;

import java.util.List;
import java.util.Map;

class ShareCallbackListener implements ShareCallback {

    final AHShareDialogFragment fragment;

    ShareCallbackListener(AHShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(String channel, @Nullable Map<String, String> map) {
        // A null or empty global list is skipped, and the temporary callback still runs.
        List<ShareCallback> callbacks = ShareManager.getInstance().getCallbacks();
        if (callbacks != null && !callbacks.isEmpty()) {
            for (ShareCallback callback : callbacks) {
                callback.onEvent(channel, map);
            }
        }
        TempShareConfig config = fragment.settings.getTempShareConfig();
        if (config != null && config.getShareCallback() != null) {
            config.getShareCallback().onEvent(channel, map);
        }
        // Events on the "poster" channel leave the dialog open; an event on any other channel
        // closes it.
        if (!"poster".equals(channel)) {
            // dismiss runs only while the dialog exists and is showing, so a callback that arrives
            // after the panel has closed changes nothing here.
            if (fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                fragment.dismiss();
            }
        }
        ShareLog.logMonitor("ShareCallbackSuccess", "channel:" + channel);
        AHMonitor.commitSuccess("AHShare", "ShareCallback");
    }

    @Override
    public void onError(int errorCode, String errorMsg, @Nullable Map<String, String> map) {
        List<ShareCallback> callbacks = ShareManager.getInstance().getCallbacks();
        if (callbacks != null && !callbacks.isEmpty()) {
            for (ShareCallback callback : callbacks) {
                callback.onError(errorCode, errorMsg, map);
            }
        }
        TempShareConfig config = fragment.settings.getTempShareConfig();
        if (config != null && config.getShareCallback() != null) {
            config.getShareCallback().onError(errorCode, errorMsg, map);
        }
        // Unlike onEvent, an error closes the dialog whatever the channel.
        if (fragment.getDialog() != null && fragment.getDialog().isShowing()) {
            fragment.dismiss();
        }
        ShareLog.logMonitor("ShareCallbackFail", "errorMsg:" + errorMsg);
        AHMonitor.commitFail("AHShare", "ShareCallback", String.valueOf(errorCode), errorMsg);
    }

}

/*
 * Handles the /reg reply. Success updates the server time offset, sets CS_AUTHED, wakes threads
 * waiting on authLock and settles the first-registration too-long2 handling in the sync module. It
 * then notifies listeners. A duplicate_reg failure is handled exactly as a success. On other
 * failures, an in-progress auth rolls back to connected; a 401 then re-authenticates, and anything
 * else clears the token and fetches a new one.
 */
package com.briretec.him;

import com.alibaba.android.ark.AIMAuthToken;
import com.alibaba.android.ark.AIMAuthTokenGotCallback;
import com.alibaba.android.ark.AIMConnectionStatus;
import com.briretec.hnet.ResponseCallback;
import com.briretec.hnet.model.HNetResponse;
import com.briretec.him.convert.ProtocolUtil;
import com.taobao.diandian.util.LogFacade;

class RegCallback implements ResponseCallback {
    final RegTokenCallback parent;
    final boolean wasTooLong2;

    RegCallback(RegTokenCallback parent, boolean wasTooLong2) {
        this.parent = parent;
        this.wasTooLong2 = wasTooLong2;
    }

    @Override
    public void onSuccess(HNetResponse response) {
        long serverTime = ProtocolUtil.getServerTime(response);
        // Half of response.timestamp is added to the server time: server time 1000 with timestamp
        // 200 gives 1100.
        long regTimeOffset = serverTime + (response.timestamp / 2);
        HimEngine.getInstance().updateServerTimeOffset(regTimeOffset);

        parent.authManager.connectionStatus = AIMConnectionStatus.CS_AUTHED;
        // notifyAll requires holding authLock, and CS_AUTHED is set first so that woken waiters
        // see it.
        synchronized (parent.authManager.authLock) {
            parent.authManager.authLock.notifyAll();
        }
        // The tag is cleared only when this registration was sent as the first one.
        if (wasTooLong2) {
            parent.authManager.tokenStore.clearFirstRegTag();
        }
        ((SyncManager)parent.authManager.config.getSyncModule()).checkTooLong2(wasTooLong2);
        parent.authManager.notifyConnectedAsync();
    }

    @Override
    public void onFailure(HNetResponse response) {
        LogFacade.error("HAIM.Auth", "[" + parent.authManager.config.getDomain() + "] " +
            "reg error:" + response);

        // The duplicate_reg code reuses the full success path, including the offset update and the
        // notification.
        if ("duplicate_reg".equals(response.error.Code)) {
            onSuccess(response);
            return;
        }

        // Only CS_AUTHING is reverted; any other status is left as it is.
        if (parent.authManager.connectionStatus == AIMConnectionStatus.CS_AUTHING) {
            parent.authManager.connectionStatus = AIMConnectionStatus.CS_CONNECTED;
        }

        if (response.statusCode == 401) {
            parent.authManager.authenticate();
            return;
        }
        // Any failure other than 401 drops the stored token and fetches a new one with no
        // follow-up callback.
        parent.authManager.tokenStore.setAuthToken((AIMAuthToken)null);
        parent.authManager.fetchToken((AIMAuthTokenGotCallback)null);
    }
}

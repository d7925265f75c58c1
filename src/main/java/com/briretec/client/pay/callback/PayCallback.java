package com.briretec.client.pay.callback;

import android.os.Bundle;

/**
 * Result of an Alipay authorization: the result code (9000 is success), its text and the data
 * (the auth code under "auth_code").
 */
public interface PayCallback {
    void onResult(int resultCode, String resultInfo, Bundle data);
}

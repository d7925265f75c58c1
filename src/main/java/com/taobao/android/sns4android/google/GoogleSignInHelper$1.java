/*
 * Logs the Status returned by a Google sign-out request under the login.GoogleSignInHelper tag and
 * does nothing else.
 */
package com.taobao.android.sns4android.google;

import com.ali.user.mobile.log.TLogAdapter;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class GoogleSignInHelper$1 implements ResultCallback<Status> {

    public void onResult(Status status) {
        TLogAdapter.i("login.GoogleSignInHelper", "signout google succeed,status: " + status);
    }
}

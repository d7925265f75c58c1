/*
 * Callback for a Facebook Graph request; its onCompleted ignores both the returned user object and
 * the response.
 */
package com.taobao.android.sns4android.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class FacebookSignInHelper$1 implements GraphRequest.GraphJSONObjectCallback {

    public void onCompleted(JSONObject fbUser, GraphResponse graphResponse) {
    }
}

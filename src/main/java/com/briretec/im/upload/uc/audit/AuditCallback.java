/*
 * Callback that receives either a parsed JSON reply or a bare failure.
 */
package com.briretec.im.upload.uc.audit;

import org.json.JSONObject;

public interface AuditCallback {

    void onSuccess(JSONObject jsonObject);

    void onFailure();
}

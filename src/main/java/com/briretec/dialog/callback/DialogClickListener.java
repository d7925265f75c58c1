/*
 * A dialog callback that also receives an API call request with its name, request id and
 * parameters.
 */
package com.briretec.dialog.callback;

import com.alibaba.fastjson.JSONObject;


public interface DialogClickListener extends DialogCallback{

    void onAction(final String apiName,
                  final String requestId, JSONObject apiParams);

}

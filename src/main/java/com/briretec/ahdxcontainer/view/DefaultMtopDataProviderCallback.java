/*
 * Wraps a request callback so that a successful load-more request commits its page number to the
 * data provider before the result is forwarded; errors pass straight through.
 */
package com.briretec.ahdxcontainer.view;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.util.ContainerConstants;
import com.briretec.dinamicX.api.mtop.MtopCallback;

class DefaultMtopDataProviderCallback implements MtopCallback {

    final AHDXCFrameLayout.DefaultMtopDataProvider provider;
    final String status;
    final int requestPageNo;
    final MtopCallback callback;

    DefaultMtopDataProviderCallback(AHDXCFrameLayout.DefaultMtopDataProvider provider, String status, int requestPageNo,
            MtopCallback callback) {
        this.provider = provider;
        this.status = status;
        this.requestPageNo = requestPageNo;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data) {

        // Only a load-more success moves pageNumber: requestPageNo 3 sets pageNumber to 3, while
        // other request types and any error leave it unchanged. The page is set before forwarding,
        // so the wrapped callback already sees the new page.
        if (ContainerConstants.RequestTypes.loadMoreType.equals(status)) {
            provider.pageNumber = requestPageNo;
        }
        callback.onSuccess(data);
    }

    @Override
    public void onError(String errorMsg) {
        callback.onError(errorMsg);
    }

}

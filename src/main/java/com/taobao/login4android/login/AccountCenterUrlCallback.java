/*
 * Handles the reply to a request for an account-center page URL for one scene. When the reply
 * carries a URL, it records a success metric and opens that URL in a web view, passing along the
 * scene, the current site and the caller's extra params. Otherwise it records a failure metric and
 * may show a toast. Every outcome uses the same metric key, "Account_" plus the scene plus "_URL",
 * so success and failure can be compared per scene.
 */
package com.taobao.login4android.login;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.log.AppMonitorAdapter;
import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.h5.MtopAccountCenterUrlResponseData;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.login4android.sdk.R;
import com.taobao.login4android.utils.ToastUtil;

import java.util.Map;

class AccountCenterUrlCallback implements RpcRequestCallback {

    final LoginController controller;
    final String scene;
    final Map extParams;
    final Context context;

    AccountCenterUrlCallback(LoginController controller, String scene, Map extParams, Context context) {
        this.controller = controller;
        this.scene = scene;
        this.extParams = extParams;
        this.context = context;
    }

    @Override
    public void onSuccess(RpcResponse response) {
        // A null response counts as a failure with an empty error code and shows no toast, unlike
        // the error path below.
        if (response == null) {
            AppMonitorAdapter.commitFail("Page_Member_Account", "Account_" + scene + "_URL", "0", "");
            return;
        }

        // 获取成功
        MtopAccountCenterUrlResponseData responseData = (MtopAccountCenterUrlResponseData) response;
        // An empty h5Url is a failure even though the call itself succeeded; the server's code
        // becomes the failure code and its errorMessage becomes the toast text.
        if (responseData == null || TextUtils.isEmpty(responseData.h5Url)) {
            AppMonitorAdapter.commitFail("Page_Member_Account", "Account_" + scene + "_URL", "0", String.valueOf(responseData.code));
            ToastUtil.showToast(context, responseData.errorMessage, Toast.LENGTH_SHORT);
        } else {
            AppMonitorAdapter.commitSuccess("Page_Member_Account", "Account_" + scene + "_URL");
            final UrlParam urlParam = new UrlParam();
            urlParam.scene = scene;
            urlParam.url = responseData.h5Url;
            // The site is read from the global data provider when the reply arrives, not when the
            // request was made.
            urlParam.site = DataProviderFactory.getDataProvider().getSite();
            urlParam.ext = extParams;
            ServiceFactory.getService(NavigatorService.class).openWebViewPage(context, urlParam);
        }
    }

    @Override
    public void onError(RpcResponse response) {
        // Falls back to the localized network-error string when the response or its message is
        // missing, so the toast is never blank.
        String message = response != null && !TextUtils.isEmpty(response.message) ?
                response.message : context.getString(R.string.aliuser_network_error);
        ToastUtil.showToast(context,message, Toast.LENGTH_SHORT);
        AppMonitorAdapter.commitFail("Page_Member_Account", "Account_" + scene + "_URL", "0", "");
    }
}

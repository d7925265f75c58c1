/*
 * Logs in with a fingerprint token through the shared fingerprint login service and returns its
 * response to the base presenter's login flow. Any response whose action type is not SUCCESS has
 * its message replaced by a localized resource string. Each attempt, successful or not, is then
 * reported to user tracking.
 */
package com.ali.user.mobile.login.presenter;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.service.impl.FingerprintLoginServiceImpl;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.login.ui.BaseLoginView;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.briretec.manager.R;
import com.taobao.login4android.constants.LoginStatus;

import java.util.Properties;

public class FingerPrintLoginPresenter extends BaseLoginPresenter {

    public FingerPrintLoginPresenter(BaseLoginView loginView, LoginParam loginParam) {
        super(loginView, loginParam);
    }

    @Override
    public RpcResponse login(LoginParam loginParam) {
        // Static field, so this entrance value persists after the call.
        LoginStatus.loginEntrance = "fingerprintLogin";
        FingerprintLoginServiceImpl fingerprintLoginService = FingerprintLoginServiceImpl.getInstance();
        RpcResponse rpcResponse = fingerprintLoginService.loginByFingerprintToken(loginParam);
        // A null response is returned untouched; the server's own message on a non-SUCCESS
        // response is discarded.
        if (rpcResponse != null && !"SUCCESS".equals(rpcResponse.actionType)) {
            rpcResponse.message = DataProviderFactory.getApplicationContext().getString(R.string.aliuser_fingerprint_try_other);
        }
        sendUT(rpcResponse);
        return rpcResponse;
    }

    private void sendUT(RpcResponse rpcResponse) {
        Properties properties = new Properties();
        // Only a success carries the spm value and the extra properties added by addFrom.
        if (rpcResponse != null && "SUCCESS".equals(rpcResponse.actionType)) {
            properties.setProperty("spm", "a2h21.12566855.1.6");
            properties.setProperty("is_success", "true");
            properties.setProperty("type", "FingerprintLoginSuccess");
            UserLoginServiceImpl.addFrom(properties);
        } else {
            properties.setProperty("is_success", "false");
            properties.setProperty("type", "FingerprintLoginFailure");
        }
        // A null response is reported as NetworkFailure; otherwise the code is sent as text, e.g.
        // code 3 becomes "3".
        String ctratResult = "NetworkFailure";
        if (rpcResponse != null) {
            ctratResult = String.valueOf(rpcResponse.code);
        }
        UserTrackAdapter.sendUT("Page_FingerprintLogin", "LoginResult",
                ctratResult, "LoginType_Fingerprint", properties);
    }

}

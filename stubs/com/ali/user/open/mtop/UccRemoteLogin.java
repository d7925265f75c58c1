// Stand-in for the account-center SDK's gateway sign-in hook: the gateway's session is the sign-in
// SDK's session.
package com.ali.user.open.mtop;

import com.taobao.login4android.Login;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.LoginContext;

public class UccRemoteLogin {

    public static IRemoteLogin getUccLoginImplWithSite(String site) {
        return new IRemoteLogin() {
            @Override
            public boolean isSessionValid() {
                return Login.checkSessionValid();
            }

            @Override
            public LoginContext getLoginContext() {
                LoginContext loginContext = new LoginContext();
                loginContext.a = Login.getSid();
                return loginContext;
            }
        };
    }
}

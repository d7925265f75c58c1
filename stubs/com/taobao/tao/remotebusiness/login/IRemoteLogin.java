// Stand-in for the gateway client's sign-in hook that a login SDK plugs into an instance.
package com.taobao.tao.remotebusiness.login;

public interface IRemoteLogin {
    boolean isSessionValid();

    LoginContext getLoginContext();
}

// Stand-in for the gateway client's sign-in state as the callers read it (a: the value they use).
package com.taobao.tao.remotebusiness.login;

public class LoginContext {
    public String a;
}

// Stand-in for the Weex host's engine start. There is no JS engine here (see com.taobao.weex),
// so there is nothing to start; modules are registered with WXSDKEngine afterwards.
package com.alibaba.aliweex;

public class AliWXSDKEngine {
    public static void initSDKEngine() {
    }
}

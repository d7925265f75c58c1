// Stand-in for Weex's JSCallback (com.taobao.weex.bridge): answers a page's call.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}

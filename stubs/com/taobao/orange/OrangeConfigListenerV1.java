// Stand-in for the remote configuration SDK's namespace listener (version 1): namespace and whether
// the values came from the local cache.
package com.taobao.orange;

public interface OrangeConfigListenerV1 {
    void onConfigUpdate(String namespace, boolean fromCache);
}

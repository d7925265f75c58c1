// Stand-in for the remote configuration SDK's namespace listener told the namespace and whether the
// values came from the local cache (obfuscated name ac).
package com.taobao.orange;

public interface ac {
    void onConfigUpdate(String namespace, boolean fromCache);
}

// Stand-in for the remote configuration SDK's namespace listener told only the namespace name
// (obfuscated name ab).
package com.taobao.orange;

public interface ab {
    void onConfigUpdate(String namespace);
}

// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public interface AIMLogoutListener {
    void OnSuccess();

    void OnFailure(AIMError error);
}

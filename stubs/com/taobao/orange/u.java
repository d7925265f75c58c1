// Stand-in for the remote configuration SDK's listener of namespace updates (callers name it u).
package com.taobao.orange;

import java.util.Map;

public interface u {
    void onConfigUpdate(String namespace, Map<String, String> configs);
}

// Stand-in for the update SDK's store of downloaded installers; a_2.clear drops what belongs to a
// version whose install did not take.
package com.taobao.update.apk.b;

import com.taobao.update.apk.history.ApkUpdateHistory;

public class m {
    public static class a_2 {
        public static void clear(String version) {
            ApkUpdateHistory.Data data = ApkUpdateHistory.getData();
            if (data != null && version != null && version.equals(data.toVersion)) {
                ApkUpdateHistory.clear();
            }
        }
    }
}

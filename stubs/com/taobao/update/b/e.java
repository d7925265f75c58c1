// Stand-in for the update SDK's confirm dialog hook that the app implements.
package com.taobao.update.b;

public interface e {
    void alertForConfirm(String message, k confirm);
}

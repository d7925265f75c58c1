/*
 * Groups callback interfaces; StringCallback receives one String result through onResult.
 */
package com.taobao.pha.core.jsbridge;

public interface Callbacks {
    interface StringCallback {
        void onResult(String result);
    }
}

// Stand-in for the card engine's template-download notification listener.
package com.taobao.android.dinamicx.f;

public interface g {
    void onNotificationListener(c_2 result);
}

// Stand-in for the update SDK's toast adapter interface (the app gives UIToastImpl).
package com.taobao.update.adapter;

public interface UIToast {
    void toast(String info);
}

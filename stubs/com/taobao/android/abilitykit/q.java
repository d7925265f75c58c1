// Stand-in for the ability kit's callback: an ability reports named outcomes ("onSuccess",
// "onError", ...) with a result.
package com.taobao.android.abilitykit;

public interface q {
    void a(String name, f result);
}

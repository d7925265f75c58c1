// Stand-in for Weex's WXModule (com.taobao.weex.common): a native module of a Weex page, bound to
// the page's instance.
package com.taobao.weex.common;

import android.content.Intent;
import android.view.Menu;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityDestroy() {
    }

    /** Whether the module added items to the page's options menu: none by default. */
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }
}

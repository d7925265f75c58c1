// Stand-in for the account-center SDK's web bridge (page calls to link site accounts). No site
// account can be linked here: every call is answered with a failure.
package com.ali.user.open.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.ali.user.mobile.app.dataprovider.DataProvider;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public class UccJsBridge extends WVApiPlugin {
    private static final UccJsBridge INSTANCE = new UccJsBridge();
    private DataProvider dataProvider;

    public static UccJsBridge getInstance() {
        return INSTANCE;
    }

    /** Takes the sign-in SDK's app settings for the pages' calls. */
    public void setUccDataProvider() {
        dataProvider = DataProviderFactory.getDataProvider();
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        callback.error("{\"code\":\"HY_FAILED\",\"msg\":\"no site account can be linked: " + action + "\"}");
        return true;
    }
}

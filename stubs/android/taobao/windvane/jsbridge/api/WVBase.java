// Stand-in for the WindVane web container (android.taobao.windvane.jsbridge.api): the base page API; "isWindVaneSDK" answers yes,
// anything else is not handled here.
package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

public class WVBase extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("isWindVaneSDK".equals(action)) {
            WVResult result = new WVResult();
            result.addData("os", "android");
            callback.success(result);
            return true;
        }
        return false;
    }
}

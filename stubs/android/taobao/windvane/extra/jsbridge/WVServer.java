// Stand-in for the WindVane web container (android.taobao.windvane.extra.jsbridge): the page's gateway API ("send" a request); with
// no gateway here every request fails with the network error.
package android.taobao.windvane.extra.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

public class WVServer extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("send".equals(action)) {
            WVResult result = new WVResult(WVResult.FAIL);
            result.addData("ret", "ANDROID_SYS_NETWORK_ERROR");
            callback.error(result);
            return true;
        }
        return false;
    }
}

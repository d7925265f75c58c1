// Stand-in for WindVane's WVDeniedRunnable (android.taobao.windvane.jsbridge): run when a permission
// a jsbridge call needs is denied; the call fails with the given message.
package android.taobao.windvane.jsbridge;

public class WVDeniedRunnable implements Runnable {
    private final WVCallBackContext callback;
    private final String message;

    public WVDeniedRunnable(WVCallBackContext callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        if (callback != null) {
            WVResult result = new WVResult(WVResult.NO_PERMISSION);
            result.addData("msg", message);
            callback.error(result);
        }
    }
}

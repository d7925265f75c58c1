/*
 * Process-wide singleton that opens HuoyanActivity for scanning once camera permission is granted,
 * then routes the scanned codes. The callback-style scan overloads store one Callback, which
 * success or cancel later invokes once and clears. The handler-style overloads instead pack an
 * origin code, a default hint, the handling page name and the supported code types into the Bundle
 * for the scan screen. closeScan signals over EventBus. openMtlCodeScan checks a QR payload for a
 * deployment URL and hands that URL to the update or patch managers.
 */
package com.taobao.selvodor.qcode;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.mascanengine.MaScanType;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.event.ScanControlEvent;
import com.taobao.selvodor.util.ScanUtil;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.android.task.Coordinator;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.HuoyanActivity;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.runtimepermission.PermissionUtil;
import com.taobao.update.datasource.UpdateConstant;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.datasource.http.HttpUpdateApi;
import com.taobao.updatecenter.hotpatch.HotPatchManager;
import com.taobao.updatecenter.query.PatchInfo;

import de.greenrobot.event.EventBus;

public class ScanHelper {
    /**
     * When set, each method here passes a method descriptor and its arguments to ipc$dispatch and
     * skips its own body; the nested runnables have their own field of the same kind.
     */
    public static transient IpChange $ipChange;

    public static final String TAG = "ScanHelper";
    /**
     * Pending receiver for a callback-style scan. The singleton holds it, so it serves one caller
     * at a time. scan sets it, and success or cancel clears it after delivery.
     */
    private  Callback callback;
    /**
     * Created lazily by getInstance and never reset.
     */
    private static ScanHelper instance;

    private ScanHelper() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static ScanHelper getInstance() {
        IpChange change = $ipChange;
        if(change != null) {return (ScanHelper) change.ipc$dispatch("getInstance.()Lcom/taobao/selvodor/qcode/ScanHelper;", new Object[0]);}
            if (instance == null) {
                synchronized (ScanHelper.class) {
                    if (instance == null) {
                        instance = new ScanHelper();
                    }
                }
            }
            return instance;
    }

    public void scan(final Context context, Callback callback) {
        IpChange change = $ipChange;
        if(change != null) {change.ipc$dispatch("scan.(Landroid/content/Context;Lcom/taobao/selvodor/qcode/ScanHelper$Callback;)V", new Object[]{this, context, callback});return;}
            // An empty scanMode gives KEY_SCAN_MODE false, and withMaPicture is false.
            scan(context,callback,"",false);
    }

    public void scanWithMaPicture(final Context context, Callback callback) {
        IpChange change = $ipChange;
        if(change != null) {change.ipc$dispatch("scanWithMaPicture.(Landroid/content/Context;Lcom/taobao/selvodor/qcode/ScanHelper$Callback;)V", new Object[]{this, context, callback});return;}
            // Same as scan(context, callback), but with withMaPicture true.
            scan(context,callback,"",true);
    }

    public void scan(final Context context, Callback callback, final String scanMode, final boolean withMaPicture) {
        IpChange change = $ipChange;
        if(change != null) {change.ipc$dispatch("scan.(Landroid/content/Context;Lcom/taobao/selvodor/qcode/ScanHelper$Callback;Ljava/lang/String;Z)V", new Object[]{this, context, callback, scanMode, Boolean.valueOf(withMaPicture)});return;}
            // A callback still pending from an earlier scan is logged and then overwritten, so it
            // never receives success or cancel.
            if (this.callback != null) {
                TaoLog.Loge(TAG, "previous callback not called yet, should not scan again!");
            }
            this.callback = callback;
            // With a null context the callback is stored but no screen opens; it stays pending
            // until success or cancel is called.
            if (context != null){
                PermissionUtil.buildPermissionTask(context, new String[] {Manifest.permission.CAMERA})
                        .setTaskOnPermissionGranted(new Runnable() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange change = $ipChange;
                                if(change != null) {change.ipc$dispatch("run.()V", new Object[]{this});return;}
                                    Bundle bundle = new Bundle();
                                    // True only for the exact string "combo"; the empty mode from
                                    // the short overloads gives false. KEY_SIMPLE_MODE is always
                                    // true on this path.
                                    bundle.putBoolean("KEY_SCAN_MODE", "combo".equals(scanMode));
                                    bundle.putBoolean("KEY_SIMPLE_MODE", true);
                                    if(withMaPicture){
                                        ActivityJumpUtil.getInstance().openActivityWithBundle(context, HuoyanActivity.class, bundle);
                                    }else {
                                        ActivityJumpUtil.getInstance().openActivityWithBundle(context, HuoyanActivity.class, bundle);
                                    }
                            }
                        })
                        .setTaskOnPermissionDenied(new Runnable() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange change = $ipChange;
                                if(change != null) {change.ipc$dispatch("run.()V", new Object[]{this});return;}
                                    TaoLog.Logw(TAG, "Manifest.permission.CAMERA denied");
                                    MessageUtils.showToast("请到设置中开启摄像权限");
                            }
                        })
                        .execute();
            }
    }

    public void scan(Context context, String handleActivity, int scanFrom, Bundle extra) {
        IpChange change = $ipChange;
        if(change != null) {change.ipc$dispatch("scan.(Landroid/content/Context;Ljava/lang/String;ILandroid/os/Bundle;)V", new Object[]{this, context, handleActivity, Integer.valueOf(scanFrom), extra});return;}
        // Delegates with no supported-type array; getInstance() returns this same object.
        getInstance().scan(context, handleActivity, scanFrom, null, extra);
    }

    /**
     * 扫码
     * @param context 调用扫描的页面
     * @param handleActivity  处理的页面
     * @param scanFrom        用来标记用户扫描的目的
     * @param supportMaType   标记需要支持的扫描类型 eg:二维码，条形码，药监码
     * @param extra           传递给处理页面的参数
     */
    public void scan(final Context context, String handleActivity, int scanFrom, int[] supportMaType, Bundle extra) {
        IpChange change = $ipChange;
        if(change != null) {change.ipc$dispatch("scan.(Landroid/content/Context;Ljava/lang/String;I[ILandroid/os/Bundle;)V", new Object[]{this, context, handleActivity, Integer.valueOf(scanFrom), supportMaType, extra});return;}
            // An empty handleActivity is only logged: the scan still runs, just without
            // KEY_HANDLE_PAGE in the bundle.
            if (TextUtils.isEmpty(handleActivity)) {
                TaoLog.Loge(TAG, "scan handle Activity is empty!");
            }
            // A caller's extra is modified in place and becomes the bundle handed to the scan
            // screen.
            if (extra == null) {
                extra = new Bundle();
            }
            // For example, a scanFrom of 0 becomes 1 (ParserHelper.s_Q_INDEX).
            if (scanFrom <= 0) {
                scanFrom = ParserHelper.s_Q_INDEX;
            }
            extra.putInt(ParserHelper.s_Q_FROM, scanFrom);
            //设置默认扫描提示文案
            if (!extra.containsKey(ParserHelper.HUOYAN_TIP_KEY)) {
                // A hint supplied by the caller wins; otherwise the default built from the
                // supported types is added, and an empty default adds no key.
                String defTip = getDefaultScanTip(supportMaType);
                if (!TextUtils.isEmpty(defTip)) {
                    extra.putString(ParserHelper.HUOYAN_TIP_KEY, defTip);
                }
            }
            // With a null context the method stops here after filling extra, with no permission
            // request and no screen.
            if (context != null){
                final Bundle bundle;
                if (extra == null) {
                    bundle = new Bundle();
                } else {
                    bundle = extra;
                }
                if (!TextUtils.isEmpty(handleActivity))
                    bundle.putString("KEY_HANDLE_PAGE", handleActivity);

                bundle.putInt(ParserHelper.s_Q_FROM, scanFrom);

                // A null or empty array leaves support_ma_type out of the bundle.
                if (supportMaType != null && supportMaType.length > 0) {
                    bundle.putIntArray("support_ma_type", supportMaType);
                }

                // On grant HuoyanActivity opens with the prepared bundle; on denial there is a
                // warning log and a toast. This path does not set callback.
                PermissionUtil.buildPermissionTask(context, new String[] {Manifest.permission.CAMERA})
                        .setTaskOnPermissionGranted(new Runnable() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange change = $ipChange;
                                if(change != null) {change.ipc$dispatch("run.()V", new Object[]{this});return;}
                                    ActivityJumpUtil.getInstance().openActivityWithBundle(context, HuoyanActivity.class, bundle);
                            }
                        })
                        .setTaskOnPermissionDenied(new Runnable() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange change = $ipChange;
                                if(change != null) {change.ipc$dispatch("run.()V", new Object[]{this});return;}
                                    TaoLog.Logw(TAG, "Manifest.permission.CAMERA denied");
                                    MessageUtils.showToast("请到设置中开启摄像权限");
                            }
                        })
                        .execute();
            }
    }

    /**
     * 扫码处理完成后关闭扫描界面
     */
    public void closeScan() {
        IpChange change = $ipChange;
        if(change != null) {change.ipc$dispatch("closeScan.()V", new Object[]{this});return;}
        // Closing relies on a subscriber to ScanControlEvent with code 1 on the default EventBus;
        // this object holds no reference to the screen.
        EventBus.getDefault().post(new ScanControlEvent(1));
    }

    /**
     * Returns true only when maType is TYPE_SCAN_QRCODE (3) and resut is a JSON object whose
     * dynamicdeploy object holds a non-empty url, e.g. {"dynamicdeploy":{"url":"..."}}. Every
     * other input gives false.
     */
    public boolean openMtlCodeScan(int maType, String resut) {
        IpChange change = $ipChange;
        if(change != null) {return (Boolean) change.ipc$dispatch("openMtlCodeScan.(ILjava/lang/String;)Z", new Object[]{this, Integer.valueOf(maType), resut});}
            if (maType == ParserHelper.TYPE_SCAN_QRCODE && !TextUtils.isEmpty(resut)) {
                // Text that is not JSON, or whose dynamicdeploy is not an object, throws into the
                // empty catch, and the method returns false.
                try {
                    JSONObject qrResult = JSONObject.parseObject(resut);
                    if (qrResult != null) {
                        JSONObject dynamic = qrResult.getJSONObject("dynamicdeploy");
                        if (dynamic != null) {
                            String url = dynamic.getString("url");
                            // Checks run in order: a url containing dynamicBundle, then one
                            // containing instant_patch, each registered as update info; any other
                            // url starts the patch fetch. A url with both markers takes the first
                            // path.
                            if (!TextUtils.isEmpty(url)) {
                                //动态化部署
                                if (handleDynamicDeployQCode(url))
                                    return true;

                                //即时修复
                                if (handleInstantpatchQCode(url)) {
                                    return true;
                                }

                                //扫码获取patch
                                handleHotPatch(url);
                                // Returns true as soon as the fetch is handed to Coordinator,
                                // before any response is read; the caller never learns how the
                                // fetch ends.
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            return false;
    }

    private  String getDefaultScanTip(int[] supportTypes) {
        IpChange change = $ipChange;
        if(change != null) {return (String) change.ipc$dispatch("getDefaultScanTip.([I)Ljava/lang/String;", new Object[]{this, supportTypes});}
            // Joins labels for supported drug, product and QR codes, in that order, with a dot
            // separator. For example, drug and QR support give "药监码·二维码", and no support gives an
            // empty string.
            StringBuffer tip = new StringBuffer();
            if (ScanUtil.isMaSupport(ParserHelper.TYPE_SCAN_DRUGCODE, supportTypes)) {
                tip.append("药监码").append("·");
            }

            if (ScanUtil.isMaSupport(ParserHelper.TYPE_SCAN_PRODUCTCODE, supportTypes)) {
                tip.append("条形码").append("·");
            }

            if (ScanUtil.isMaSupport(ParserHelper.TYPE_SCAN_QRCODE, supportTypes)) {
                tip.append("二维码").append("·");
            }

            // Removes only the trailing separator left by the last append; skipped when nothing
            // was appended.
            if (tip.length() > 0)
                tip.delete(tip.length() - 1, tip.length());

            return tip.toString();
    }

    /**
     * 拉取热更新patch包
     */
    private  void handleHotPatch(final String url) {
        IpChange change = $ipChange;
        if(change != null) {change.ipc$dispatch("handleHotPatch.(Ljava/lang/String;)V", new Object[]{this, url});return;}
            Coordinator.execute(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    IpChange change = $ipChange;
                    if(change != null) {change.ipc$dispatch("run.()V", new Object[]{this});return;}
                        try {
                            HttpUpdateApi updateApi = new HttpUpdateApi();
                            // Expects JSON with a data object. A hotpatch entry becomes a
                            // PatchInfo passed to HotPatchManager with the SCAN source; otherwise
                            // the url itself is registered with UpdateDataSource. An empty
                            // response does nothing.
                            String response = updateApi.getResponse(url);
                            TaoLog.Logi(TAG, "get patch info:" + response);
                            if (!TextUtils.isEmpty(response)) {
                                JSONObject jobject = JSON.parseObject(response);
                                JSONObject data = jobject.getJSONObject("data");
                                if (data.containsKey("hotpatch")) {
                                    PatchInfo patchInfo = PatchInfo.create(data.getJSONObject("hotpatch"));
                                    HotPatchManager.getInstance().dealPatchInfo(patchInfo, UpdateConstant.SCAN);
                                } else {
                                    //动态化部署
                                    UpdateDataSource.getInstance().addUpdateInfo(url);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure, including network errors, bad JSON or a missing data
                            // object, is printed and dropped.
                            e.printStackTrace();
                        }
                }
            });
    }

    /**
     * 动态部署二维码处理
     */
    private  boolean handleDynamicDeployQCode(String qrcode) {
        IpChange change = $ipChange;
        if(change != null) {return (Boolean) change.ipc$dispatch("handleDynamicDeployQCode.(Ljava/lang/String;)Z", new Object[]{this, qrcode});}
            // Substring match anywhere in the url, not a parsed field.
            if (qrcode.contains("dynamicBundle")) {
                UpdateDataSource.getInstance().addUpdateInfo(qrcode);
                return true;
            }
            return false;
    }

    /**
     * 即时热修复二维码扫描
     */
    private  boolean handleInstantpatchQCode(String qrcode) {
        IpChange change = $ipChange;
        if(change != null) {return (Boolean) change.ipc$dispatch("handleInstantpatchQCode.(Ljava/lang/String;)Z", new Object[]{this, qrcode});}
            // Registers the url the same way as handleDynamicDeployQCode; only the marker text
            // differs.
            if (qrcode.contains("instant_patch")) {
                UpdateDataSource.getInstance().addUpdateInfo(qrcode);
                return true;
            }
            return false;
    }

    /**
     * Logs every result but delivers it only when a callback is pending.
     */
    public void success(String code, MaScanType maType) {
        IpChange change = $ipChange;
        if(change != null) {change.ipc$dispatch("success.(Ljava/lang/String;Lcom/alipay/mobile/mascanengine/MaScanType;)V", new Object[]{this, code, maType});return;}
            TaoLog.Logi(TAG, "Scan code code:" + code + "; type:" + maType);
            if (callback != null) {
                callback.success(code, maType);
                // Cleared after delivery, so each callback fires at most once: a repeated success
                // or a later cancel finds null, and the next scan starts without the
                // pending-callback error.
                callback = null;
            }
    }

    public void cancel() {
        IpChange change = $ipChange;
        if(change != null) {change.ipc$dispatch("cancel.()V", new Object[]{this});return;}
            if (callback != null) {
                // Same one-shot rule as success: the callback is told once and then released.
                callback.cancel();
                callback = null;
            }
    }


    /**
     * Receiver for callback-style scans; at most one of its methods runs per stored instance,
     * since each delivery clears it.
     */
    public interface Callback {
        void success(String code, MaScanType maType);

        void cancel();
    }

}

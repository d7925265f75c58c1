/*
 * Routes a finished barcode scan to its next screen, driven by flags in the extras Bundle.
 * onScanSuccess maps the scan type to a code (1 product, 2 medicine, 3 QR and default), rejects
 * codes that isMaSupport refuses with a toast from alertSupportInfo, opens app-scheme links
 * directly, and otherwise writes url and type into the same Bundle before starting a custom,
 * source-specific or general handler page. Simple mode skips all of this and hands the raw text to
 * ScanHelper.
 */
package com.taobao.selvodor.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MaScanType;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.qcode.ScanHelper;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class ScanUtil {

    public static transient IpChange $ipChange;

    public static void onScanSuccess(Activity activity, MaScanResult result, Bundle extras) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onScanSuccess.(Landroid/app/Activity;Lcom/alipay/mobile/mascanengine/MaScanResult;Landroid/os/Bundle;)V", new Object[]{activity, result, extras});
            return;
        }

        // Both result and extras must be non-null, so inside this block every later null check on
        // extras is true.
        if(result != null && extras != null){

            boolean sSimpleMode = extras == null ? false : extras.getBoolean("KEY_SIMPLE_MODE",false);
            int[] supportMaType = extras == null ? null : extras.getIntArray("support_ma_type");
            boolean sIsOpenSelvodor = extras == null ? false : extras.getBoolean("is_open_selvodor",false);

            // Simple mode reports the raw text and type to ScanHelper and closes the scanner
            // without consulting the supported-type list.
            if(sSimpleMode){
                ScanHelper.getInstance().success(result.text,result.type);
                activity.finish();
                return ;
            }

            String TAG = activity.getClass().getSimpleName();
            String decodeResult = result.text;
            // Scan types other than the three mapped ones keep 3, so they are checked and routed
            // as QR codes.
            int type = 3;//默认

            if(result.type == MaScanType.MEDICINE){
                type = 2;
            }else if(result.type == MaScanType.PRODUCT){
                type = 1;
            }else if(result.type == MaScanType.QR){
                type = 3;
            }

            // A null or empty support_ma_type array allows every type; otherwise the code must
            // appear in it.
            if(!isMaSupport(type ,supportMaType)){
                alertSupportInfo(extras);
                TaoLog.Logw(TAG,"ma type not support:"+type);
                return ;
            }

            // Links in the app's own scheme, or any text when is_open_selvodor is set, are opened
            // directly and skip the handler pages.
            if (!TextUtils.isEmpty(decodeResult) && (sIsOpenSelvodor || decodeResult.startsWith(Util.getScheme()))) {
                Util.openSelvodor(activity,decodeResult,false);
                return ;
            }

            TaoLog.Logi(TAG, "decodeResult=" + decodeResult);

            if(extras != null){
                // The caller's Bundle is changed in place, and that same object is passed to
                // whichever page opens next.
                extras.putString("url",decodeResult);
                extras.putInt("type",type);
                String handleActivity = extras.getString("KEY_HANDLE_PAGE");

                // A named handler page takes precedence over _from_ routing; if it cannot be found
                // the error is printed and the scanner stays open.
                if(!TextUtils.isEmpty(handleActivity)){
                    TaoLog.Logd(TAG,"goto custom handleActivity:"+handleActivity);
                    try {
                        ActivityJumpUtil.getInstance().openActivityByNameWithBundle(activity, handleActivity, extras);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return ;
                }
                // getInt returns 0 when _from_ is absent, which selects the general handler below.
                int from = extras.getInt("_from_");
                //来源为5或7时，交给对应的处理页面
                if(from == 5 || from == 7){
                    if(from==5){
                        // The scanner is left open so it can receive this page's result under
                        // request code 1002.
                        ActivityJumpUtil.getInstance().openActivityByNameForResult(activity, "com.taobao.selvodor.activity.DiabeteScanHandleActivity", extras,1002);
                    }else if(from == 7){
                        TaoLog.Logd(TAG,"type is: "+from);
                        ActivityJumpUtil.getInstance().openActivityByNameWithBundle(activity, "com.taobao.selvodor.activity.IcQcodeBindDeviceActivity", extras);
                        activity.finish();
                    }
                }else {
                    // The general handler answers with request code 1001; QR scans close the
                    // scanner at once, so only product and medicine scans keep it open for that
                    // result.
                    ActivityJumpUtil.getInstance().openActivityByNameForResult(activity, "com.taobao.selvodor.activity.ScanHandleActivity", extras, 1001);
                    if (type == 3) {//二维码
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * 判断扫码类型得到支持
     * @param type
     * @param types
     * @return
     */
    public static boolean isMaSupport(int type, int[] types){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("isMaSupport.(I[I)Z", new Object[]{new Integer(type), types});
        }

        boolean isSupport = true;

        // Example: type 2 with types {1,3} gives false; with {2} it gives true; with null or an
        // empty array it gives true.
        if(types != null && types.length > 0){
            isSupport = false;
            for(int t1:types){
                if(t1 == type){
                    isSupport = true;
                    break;
                }
            }
        }
        return isSupport;
    }

    /**
     * 扫码类型不支持的提示
     * @param extras
     */
    private static void alertSupportInfo(Bundle extras) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("alertSupportInfo.(Landroid/os/Bundle;)V", new Object[]{extras});
            return;
        }

        MessageUtils.showToast("暂不支持这种码");
    }
}

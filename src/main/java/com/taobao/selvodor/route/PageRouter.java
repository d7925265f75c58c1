/*
 * Turns a page URL into an Activity launch. Three sample URLs and the supplement-goods key are
 * matched by prefix, in order, and each starts a fixed activity directly. Any other URL may first
 * have extraParams merged into params. It then gets the native prefix from Util when it has no
 * scheme, and is handed to Util.openSelvodorWithMapForResult. openPageByUrl returns false only for
 * a null URL and true on every other path.
 */
package com.taobao.selvodor.route;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.selvodor.reslocator.Util;

import java.util.Map;

public class PageRouter {
    private static final String TAG = "PageRouter";
    public static String FLUTTER_URL_PREFIX = "selvodor_flutter://";

    public static final String NATIVE_PAGE_URL = "sample://nativePage";
    public static final String FLUTTER_FRAGMENT_PAGE_URL = "sample://flutterFragmentPage";
    public static final String FLUTTER_PAGE_URL = "sample://flutterPage";

    /**
     * This is matched with startsWith on the raw string, so it needs no scheme:
     * "supplement_goods?id=1" matches. It is tested before the scheme-less fallback below, which
     * would otherwise prepend the native prefix to it.
     */
    public static final String SUPPLEMENT_GOODS_URL = "supplement_goods";


    //为true时，将extraParams合并到params中
    public static boolean SEND_EXTA_PARA_FLUTTER = false;

    // return true表示已打开页面，false表示url为空
    public static boolean openPageByUrl(Context context, String originUrl, Map params, int requestCode, Map<String,Object> extraParams){

        Log.d(TAG, "openPageByUrl url：" + originUrl);

        // Only null is rejected here. An empty string matches no prefix, reaches the fallback, is
        // prefixed there and still returns true.
        if(originUrl == null){
            return false;
        }

        //fake url: sample://flutterPage
        if(originUrl.startsWith(FLUTTER_PAGE_URL)){
            // This is a prefix match, so anything after the sample url is ignored. The component
            // is fixed to the com.briretec.manager package, whatever package the context belongs
            // to.
            ComponentName componetName = new ComponentName("com.briretec.manager",
                    "com.taobao.selvodor.test.FlutterPageActivity");
            // The intent carries neither params nor requestCode, and it is started with
            // startActivity rather than for a result, so the target page gets no arguments from
            // this call.
            Intent intent = new Intent();
            intent.setComponent(componetName);
            context.startActivity(intent);

            Log.d(TAG, "openPageByUrl after FLUTTER_PAGE_URL");
            return true;
        }else if(originUrl.startsWith(FLUTTER_FRAGMENT_PAGE_URL)){
            // Like the branch above, the component names a fixed package and class.
            ComponentName componetName = new ComponentName("com.briretec.manager",
                    "com.taobao.selvodor.test.FlutterFragmentPageActivity");
            Intent intent = new Intent();
            intent.setComponent(componetName);
            context.startActivity(intent);

            Log.d(TAG, "openPageByUrl after FLUTTER_FRAGMENT_PAGE_URL");
            return true;
        }else if(originUrl.startsWith(NATIVE_PAGE_URL)){
            ComponentName componetName = new ComponentName("com.briretec.manager",
                    "com.taobao.selvodor.test.NativePageActivity");
            Intent intent = new Intent();
            intent.setComponent(componetName);
            context.startActivity(intent);

            Log.d(TAG, "openPageByUrl after NATIVE_PAGE_URL");
            return true;
        }else if(originUrl.startsWith(SUPPLEMENT_GOODS_URL)){
            // setClassName with the context resolves the class inside the caller's own package,
            // unlike the fixed component names above.
            Intent intent = new Intent();
            intent.setClassName(context, "com.taobao.tongcheng.activity.ItemSupplementActivity");
            // Precondition: params must be non-null and hold a "barCode" entry. Its toString value
            // becomes the "barCode" extra.
            intent.putExtra("barCode", params.get("barCode").toString());
            context.startActivity(intent);
            Log.d(TAG, "openPageByUrl after SUPPLEMENT_GOODS_URL");
            return true;
        }

        //something other：
        if(params != null && SEND_EXTA_PARA_FLUTTER && extraParams != null){
            // The merge happens only when the flag is set and both maps are non-null. putAll
            // changes the caller's params map, and on a duplicate key the value from extraParams
            // wins.
            params.putAll(extraParams);
        }

        // url starts as the untouched input, so if parsing throws, the original string is opened
        // unchanged.
        String url = originUrl;
        try{
            Uri uri = Uri.parse(originUrl);
            // A value such as "order/detail" has no scheme and becomes getNativeUrlPrefix() +
            // "order/detail". One that already carries a scheme is passed through as is.
            if(TextUtils.isEmpty(uri.getScheme())){
                url = Util.getNativeUrlPrefix() + originUrl;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Here, and only here, requestCode is forwarded. The method reports true once it has
        // delegated, without checking the outcome.
        Util.openSelvodorWithMapForResult(context, requestCode, url, false, params);
        return true;
    }
}

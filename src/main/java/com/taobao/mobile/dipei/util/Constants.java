/*
 * Holds app-wide static values: mutable screen metrics with no value set here, intent extra keys,
 * file and preference names, and URL helpers. replaceParam rewrites or appends a query parameter,
 * changeUrlSid applies it to the sid parameter after checking its inputs, and isIndex tests a URL
 * for any of several substrings.
 */
package com.taobao.mobile.dipei.util;

import android.net.Uri;

import com.taobao.diandian.util.TaoLog;

/**
 * 全局变量都从这里添加
 */
public class Constants {

    public static int screen_width;

    /**
     * 宽度/2
     */
    public static int half_screen_width;

    public static int screen_widthmul2;

    public static int screen_height;

    public static float screen_density;

    public static int SCREEN_HEIGHT_OFFSET;

    public static int statusBarHeight;

    /**
     * Unlike the other screen fields, this one starts at -1 instead of the default 0.
     */
    public static int titleHeight = -1;

    public static final String PicSeparator = "|";

    public static final int HANDLER_APK_URL_HITTED = 136;

    public static String APP_DIR = "taobaoEcoupon";

    public static String SAVE_FILE_ROOT_DIR = "taobaoEcoupon";

    public static String tempBrowserTitle = null;

    public static final String VERSION = "*";

    public static final String USERAGENTSTR = "anclient";

    public static final int navigationbar_height = 52;

    public static final String MYBROWSERHIDETITLE = "myBrowserHideTitle";

    public static final String MYBROWSERTITLE = "myBrowserTitle";

    public static final int EVENT_AVAILABLE = 0x04;

    public static final String BACK_TO_SINGLETASK = "back_to_portal_singletask";

    public static final String ISBACKGROUNDON = "BACKGROUNDRUN";

    public static final String BROWSERTYLEALIPAY = "browsertypealipay";

    /**
     * 拍照临时文件名
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo_for_camera.jpg";

    public static final String UPDATE_TIP_SETTING = "tip_num";

    public static final String UpdateKey = "taodiandian_apk";

    public static final String APKNAME = "/taodiandian.apk";

    public static final String LAST_VERSION = "lastversion";

    public static final String ID = "id";

    public static final String NAME = "name";

    public static final String Xm = "X:";

    public static final String SID = "sid";

    public static final String SIDW = "sid=";

    /**
     * Regular expression for text containing "taobao" or "cdn"; the leading and trailing .* let a
     * whole-string match such as String.matches succeed on a longer URL.
     */
    public static final String isTaobaocdnPic = ".*taobao.*|.*cdn.*";

    public static final String KEY_MSG_PUSH_MSGS = "intent_msg_push_msgs";

    public static final String KEY_PIC_URLS = "selvodor_pic_urls";

    public static final String KEY_CLICK_POS = "selvodor_pic_pos";

    /**
     * Free-space threshold in bytes: 20 * 1024 * 1024 = 20971520, which fits in int arithmetic
     * before widening to long.
     */
    public static long SD_MIN_LIMIT = 20 * 1024 * 1024;

    public static final String[] TTID_LEPHONE_T = new String[]{"10220a", "203200"};

    public static final Integer ALBUM_DEFAULT_TAB = 0;

    public static final Integer ALBUM_HOT_TAB = 1;

    public static final Integer ALBUM_NEAR_TAB = 2;

    public static final Integer ALBUM_NEW_TAB = 3;

    public static final Integer ALBU_TUIJIAN_TAB = 4;

    public static String albumCurrentDate = "";

    public static final String INTENT_EXTAR_TITLE = "title";

    public static final String USERINFO = "userinfo";

    public static final String INTENT_EXTAR_SUGGEST_LIST = "suggest_list";

    public static final String INTENT_EXTAR_SUGGEST_LIST_LATITUDE = "suggest_list_latitude";

    public static final String INTENT_EXTAR_SUGGEST_LIST_LONGITUDE = "suggest_list_longitude";

    public static final String INTENT_EXTAR_POI_NAME = "poi_name";

    public static final String INTENT_EXTAR_POI_ADDRESS = "poi_address";

    public static final String INTENT_EXTAR_POI_LATITUDE = "poi_latitude";

    public static final String INTENT_EXTAR_POI_LONGITUDE = "poi_longitude";

    public static final String INTENT_EXTAR_LOCATE_RESULT = "locate_result";

    public static String replaceParam(String paramUrl, String key, String value) {
        try {
            Uri src = Uri.parse(paramUrl);
            String queryParam = src.getQueryParameter(key);
            String tag = queryParam;
            if (tag == null) {
                Uri.Builder builder = src.buildUpon();
                String path = src.getPath();
                if (path == null || path.length() == 0) {
                    builder.appendPath("");
                }
                return builder.appendQueryParameter(key, value).toString();
            }
            // String.replace swaps every occurrence of the old value's text anywhere in the URL,
            // not only inside the parameter.
            return paramUrl.replace(tag, value);
        } catch (Exception e) {
            TaoLog.Loge("Taobao", "" + e.getMessage());
            return paramUrl;
        }
    }

    public static final String changeUrlSid(String url, String sid) {
        // A null url, or a null or empty sid, returns url untouched, so replaceParam never
        // receives a null URL from here.
        if (url == null || sid == null || sid.length() == 0)
            return url;
        return replaceParam(url, "sid", sid);
    }

    /**
     * <p>Description: 判断url是否包含check中任意一个非空字符串</p>
     *
     * @param url
     * @param check
     * @return
     */
    public static final boolean isIndex(String url, String[] check) {
        if (url == null || check == null)
            return false;
        int len = check.length;
        for (int i = 0; i < len; i++) {
            // Null entries are skipped instead of failing; the first entry found inside url ends
            // the loop with true.
            if (check[i] == null)
                continue;
            if (url.indexOf(check[i]) != -1)
                return true;
        }
        return false;
    }


}

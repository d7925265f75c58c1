package com.taobao.selvodor.webview.jsbridge;

import android.text.TextUtils;

import com.briretec.client.track.UserTrack;

import java.util.Map;

/**
 * Effect tracking of an H5 page opened from a list: the list type the page reports, and the page
 * properties sent with each view of the page while one is set.
 */
public class TrackBuried {
    /** The list the current page was opened from; empty when it was not opened from one. */
    public static String list_Type;

    public static boolean needEffectParam() {
        return !TextUtils.isEmpty(list_Type);
    }

    /** Puts the properties (and the list type) on the page's next tracking events. */
    public static void effectupdatePageProperties(String pageName, Map<String, String> args) {
        if (needEffectParam()) {
            args.put("list_type", list_Type);
        }
        UserTrack.putPageProperties(pageName, args);
    }
}

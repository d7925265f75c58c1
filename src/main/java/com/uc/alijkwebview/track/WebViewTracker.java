/*
 * Static helpers that send webview page events through UserTrack.trackCustomEventDefault under the
 * module name "webview". Each builds a property map with logkey, the scene name, and an spm-cnt
 * made of the default page name, ".webview.page." and the event name. Loading and redirect share
 * the "loading" event, with redirect adding redirect=true. The error event also records the error
 * code and network type. The name strings are public, non-final static fields, so reassigning one
 * changes every later event.
 */
package com.uc.alijkwebview.track;

import com.briretec.client.track.UserTrack;
import com.briretec.client.service.spi.TrackHelper;
import com.taobao.selvodor.GlobalConfig;
import com.uc.alijkwebview.taobao.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewTracker {

    public static String pagePrefix = ".webview.page.";
    public static String moduleName = "webview";

    public static String loadingEvent = "loading";
    public static String loadedEvent = "loaded";
    public static String errorEvent = "error";

    public static String otherEvent = "other";


    public static void trackLoaded(String sceneName){
        Map<String,String> properties = new HashMap<String,String>();
        properties.put("logkey", loadedEvent);
        // Example: a default page name P gives spm-cnt "P.webview.page.loaded".
        properties.put("spm-cnt", TrackHelper.defaultPageName + pagePrefix + loadedEvent);
        properties.put("ev_ct", otherEvent);
        properties.put("sceneName", sceneName);
        UserTrack.trackCustomEventDefault(moduleName, loadedEvent, null, null,  properties);
    }
    public static void trackLoading(String url, String sceneName){
        Map<String,String> properties = new HashMap<String,String>();
        properties.put("logkey", loadingEvent);
        properties.put("spm-cnt", TrackHelper.defaultPageName + pagePrefix + loadingEvent );
        // HashMap accepts null, so a null url or sceneName is stored as a null value rather than
        // skipped.
        properties.put("url",url);
        properties.put("ev_ct", otherEvent);
        properties.put("sceneName", sceneName);
        UserTrack.trackCustomEventDefault(moduleName, loadingEvent, null, null,  properties);
    }
    public static void trackRedirect(String url, String sceneName){
        Map<String,String> properties = new HashMap<String,String>();
        properties.put("logkey", loadingEvent);
        properties.put("spm-cnt", TrackHelper.defaultPageName + pagePrefix + loadingEvent );
        properties.put("url",url);
        properties.put("redirect","true");
        properties.put("ev_ct", otherEvent);
        properties.put("sceneName", sceneName);
        UserTrack.trackCustomEventDefault(moduleName, loadingEvent, null, null,  properties);
    }

    /**
     * Unlike the other three methods, trackError does not set ev_ct.
     */
    public static void trackError(String errCode, String url, String sceneName){
        Map<String,String> properties = new HashMap<String,String>();
        properties.put("logkey", errorEvent);
        properties.put("spm-cnt", TrackHelper.defaultPageName+ pagePrefix+ errorEvent);
        properties.put("errCode",errCode);
        // The network type is read when trackError runs, so it reflects the connection at the time
        // the error is reported.
        properties.put("netType", NetworkUtils.getNetworkType(GlobalConfig.getApplication()));
        properties.put("url",url);
        properties.put("sceneName", sceneName);
        UserTrack.trackCustomEventDefault(moduleName, errorEvent, null, null,  properties);
    }

}

/*
 * A process-wide singleton holding two lookup tables that callers install through the init
 * methods. Page names map to their spm attributes, and "page:event" keys map to the attributes of
 * an event. Both getters return null until the matching table is installed, or when the key has no
 * entry, so the init calls must come before any lookup.
 */
package com.taobao.selvodor.spm;

import android.text.TextUtils;

import java.util.HashMap;

public class FlutterSpmManager {

    private HashMap<String,HashMap<String,String>> flutterSpmPageMap;
    private HashMap<String,HashMap<String,String>> flutterSpmEventMap;

    /**
     * The instance is created eagerly. The init methods store the caller's maps by reference, so
     * later changes to those maps show up in lookups.
     */
    private static FlutterSpmManager instance = new FlutterSpmManager();

    public static FlutterSpmManager getInstance(){
        return instance;
    }

    private FlutterSpmManager(){

    }

    public void initFlutterSpmPageMap(HashMap flutterSpmPageMap){
        this.flutterSpmPageMap = flutterSpmPageMap;
    }

    public void initFlutterSpmEventMap(HashMap flutterSpmEventMap){
        this.flutterSpmEventMap = flutterSpmEventMap;
    }

    public String getSpmB(String pageName){
        String spmb = null;
        try {
            if(flutterSpmPageMap!=null){
                // For a page missing from the table, get returns null and the chained get throws.
                // The catch below turns that into a null result.
                spmb = flutterSpmPageMap.get(pageName).get("spmb");
            }
        }catch (Exception e){
            // 页面未配置时返回null
        }
        return spmb;
    }

    public String getSpmUrl(String pageName,String eventId){
        String spmUrl = null;
        try {

            if(flutterSpmEventMap!=null && !TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(eventId)){
                // Keys join the two arguments with a colon, e.g. page "Home" and event "buy" look
                // up "Home:buy". A missing key makes map null, which throws on the next line and
                // is caught.
                HashMap<String,String> map = flutterSpmEventMap.get(pageName+":"+eventId);
                StringBuilder stringBuilder = new StringBuilder();
                // Non-empty segments are joined with dots in a, b, c, d order. For example spma
                // "a1", spmb "b2", spmc "c3", spmd "d4" gives "a1.b2.c3.d4", and an empty spmc
                // gives "a1.b2.d4".
                if(!TextUtils.isEmpty(map.get("spma"))){
                    stringBuilder.append(map.get("spma"));
                }

                if(!TextUtils.isEmpty(map.get("spmb"))){
                    stringBuilder.append(".").append(map.get("spmb"));
                }

                if(!TextUtils.isEmpty(map.get("spmc"))){
                    stringBuilder.append(".").append(map.get("spmc"));
                }

                if(!TextUtils.isEmpty(map.get("spmd"))){
                    stringBuilder.append(".").append(map.get("spmd"));
                }

                // An entry whose four segments are all empty yields "" rather than null.
                spmUrl = stringBuilder.toString();
            }
        }catch (Exception e){
            // 事件未配置时返回null
        }
        return spmUrl;
    }
}

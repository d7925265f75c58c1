/*
 * Holds SPM tracking codes in two maps on one eager singleton: page codes keyed by page name, and
 * event codes keyed by "page:event". Both maps come from the setters. Until they are set, the
 * readers return null and recordSpm does nothing. recordSpm fills a page's entry, getPageSpmb
 * reads its spmb back, and buildSpm joins an event's parts. Every method swallows its exceptions,
 * so an unknown key gives null instead of throwing.
 */
package com.taobao.selvodor.spm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class SpmTracker {
    private static SpmTracker instance = new SpmTracker();
    private HashMap<String, HashMap<String, String>> pageSpms;
    private HashMap<String, HashMap<String, String>> eventSpms;

    private SpmTracker() {
    }

    public static SpmTracker getInstance() {
        return instance;
    }

    /**
     * Keeps the caller's map itself, so later recordSpm calls write into that same map.
     */
    public void setPageSpms(HashMap pageSpms) {
        this.pageSpms = pageSpms;
    }

    public void setEventSpms(HashMap eventSpms) {
        this.eventSpms = eventSpms;
    }

    public String getPageSpmb(String pageName) {
        try {
            if (pageSpms != null) {
                // A page without an entry makes get return null; the exception that follows is
                // caught and null is returned.
                return pageSpms.get(pageName).get("spmb");
            }
        } catch (Exception e) {
        }
        return null;
    }

    public String buildSpm(String pageName, String eventName) {
        try {
            if (eventSpms != null && !TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(eventName)) {
                // Page "Home" and event "click" give the key "Home:click"; a missing key fails on
                // the next get and the method returns null.
                HashMap<String, String> spms = eventSpms.get(pageName + ":" + eventName);
                StringBuilder builder = new StringBuilder();
                // An empty part is skipped together with its dot: "a1", "b2", an empty spmc and
                // "d4" give "a1.b2.d4".
                if (!TextUtils.isEmpty(spms.get("spma"))) {
                    builder.append(spms.get("spma"));
                }
                if (!TextUtils.isEmpty(spms.get("spmb"))) {
                    builder.append(".");
                    builder.append(spms.get("spmb"));
                }
                if (!TextUtils.isEmpty(spms.get("spmc"))) {
                    builder.append(".");
                    builder.append(spms.get("spmc"));
                }
                if (!TextUtils.isEmpty(spms.get("spmd"))) {
                    builder.append(".");
                    builder.append(spms.get("spmd"));
                }
                return builder.toString();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 记录页面的spma、spmb及params，spm形如 spma.spmb
     */
    public void recordSpm(String pageName, String spm, Map<String, String> params) {
        try {
            if (pageSpms != null) {
                if (!pageSpms.containsKey(pageName)) {
                    pageSpms.put(pageName, new HashMap<String, String>());
                }
                if (!TextUtils.isEmpty(spm)) {
                    // Splitting "a1.b2" on a literal dot stores spma "a1" and spmb "b2".
                    String[] s = spm.split("\\.");
                    pageSpms.get(pageName).put("spma", s[0]);
                    pageSpms.get(pageName).put("spmb", s[1]);
                }
                pageSpms.get(pageName).put("params", JSON.toJSONString(params));
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Loads the route table lazily on the first getRoute call and keeps it for the life of the
 * process; getRoute is synchronized, so concurrent first calls load it once. A table that comes
 * back empty because of a null application or an unreadable asset is cached too and is never
 * retried.
 */
package com.taobao.alijk.router.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The native route table, read once from the app's assets (router/route_config.json: a list of
 * RouteConfigData). A path the table lacks has no config.
 */
public class RouteConfig {
    static final String ASSET = "router/route_config.json";
    private static Map<String, RouteConfigData> routes;

    public static synchronized RouteConfigData getRoute(String path) {
        if (routes == null) {
            routes = load(GlobalConfig.getApplication());
        }
        // A null path returns null without touching the map.
        return path == null ? null : routes.get(path);
    }

    private static Map<String, RouteConfigData> load(Context context) {
        Map<String, RouteConfigData> table = new HashMap<>();
        if (context == null) {
            return table;
        }
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
        } catch (Exception e) {
            LogFacade.warn("RouteConfig", "no route table: " + e.getMessage());
            return table;
        }
        // Malformed JSON makes parseArray throw out of getRoute before routes is set, so the next
        // call tries to load again. The null check covers parseArray returning null for empty
        // text.
        List<RouteConfigData> list = JSON.parseArray(text.toString(), RouteConfigData.class);
        if (list != null) {
            for (RouteConfigData data : list) {
                // Entries without a path are skipped. When a path repeats, the later entry
                // replaces the earlier one: two entries for "/a" leave the second.
                if (data != null && !TextUtils.isEmpty(data.path)) {
                    table.put(data.path, data);
                }
            }
        }
        return table;
    }
}

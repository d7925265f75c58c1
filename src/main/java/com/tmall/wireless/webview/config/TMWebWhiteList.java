/*
 * One named whitelist level and its host items. createListWithJSON builds the levels from a JSON
 * object shaped like {level: {host: appkey}}, in the order its keys iterate.
 */
package com.tmall.wireless.webview.config;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class TMWebWhiteList {

    public String levelName;

    public ArrayList<TMWebWhiteListItem> items;

    public static ArrayList<TMWebWhiteList> createListWithJSON(JSONObject list) {
        ArrayList<TMWebWhiteList> white_list = new ArrayList<TMWebWhiteList>();
        // A null object yields an empty list, not null.
        if (list != null) {
            Iterator<String> itor = list.keys();

            while (itor.hasNext()) {
                String key = itor.next();
                TMWebWhiteList level = new TMWebWhiteList();
                level.levelName = key;
                JSONObject levelObj = list.optJSONObject(key);
                // A level whose value is not an object is still added, with items left null.
                if (levelObj != null) {
                    Iterator<String> itor2 = levelObj.keys();
                    ArrayList<TMWebWhiteListItem> val = new ArrayList<TMWebWhiteListItem>();
                    while (itor2.hasNext()) {
                        String appKey = itor2.next();
                        // For {"L1": {"a.com": "k1"}} this gives host "a.com", appkey "k1" and
                        // level "L1".
                        TMWebWhiteListItem item = new TMWebWhiteListItem();
                        item.host = appKey;
                        item.appkey = levelObj.optString(appKey);
                        item.level = key;
                        val.add(item);
                    }
                    level.items = val;
                }
                white_list.add(level);
            }
        }

        return white_list;
    }
}

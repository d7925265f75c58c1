/*
 * Looks up a URL's host in a host whitelist held in remote config and returns the matching entry,
 * or null. The list is parsed from the JSON value under configKey and listConfigKey on a lookup
 * that finds the cache null or empty. The parsed list is then kept in whiteList. The listener
 * registered in the constructor empties that cache on config updates, so the next lookup parses
 * again.
 */
package com.briretec.client.security.white;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.diandian.util.LogFacade;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WhiteListConfigManager {

    public static String listConfigKey = "white_list";
    public static String configKey = "host_security_whitelist";
    /**
     * Parsed entries in level order; null or empty makes the next lookup reload from config.
     */
    List<WhiteListItem> whiteList;

    private WhiteListConfigManager() {
        OrangeConfig.getInstance().registerListener(new String[]{configKey}, new WhiteListConfigListener(this), false);
    }

    /**
     * The holder defers construction, and so listener registration, until getInstance is first
     * called; class initialization runs that creation once.
     */
    private static class SingletonHolder {
        static WhiteListConfigManager instance = new WhiteListConfigManager();
    }

    public static WhiteListConfigManager getInstance() {
        return WhiteListConfigManager.SingletonHolder.instance;
    }


    /**
     * hostName是否在白名单中
     */
    public WhiteListItem findWhiteListItem(String url) {
        WhiteListItem whiteListItem = null;
        try {
            // Reloads when nothing is loaded yet or the listener has cleared the list; parseConfig
            // returns null for empty config text, which the next check handles.
            if (whiteList == null || whiteList.size() == 0) {
                String config = OrangeConfigCenter.getInstance().getConfig(configKey, listConfigKey);
                whiteList = parseConfig(config);
            }

            if (whiteList == null || whiteList.size() <= 0) {
                return whiteListItem;
            }

            String hostName = null;
            // A string with no authority, such as a bare path, gives a null host and so a null
            // result.
            if (!TextUtils.isEmpty(url)) {
                try {
                    Uri ur = Uri.parse(url);
                    hostName = ur.getHost();
                } catch (Throwable e) {
                }
            }

            if (TextUtils.isEmpty(hostName)) {
                return whiteListItem;
            }

            boolean isInList = false;
            Iterator iterator = whiteList.iterator();
            while (iterator.hasNext()) {
                WhiteListItem item = (WhiteListItem) iterator.next();
                // Entries are checked in list order, with level1 hosts first, so the first match
                // from the lowest level number wins.
                if (!TextUtils.isEmpty(item.host) && matchesHost(hostName, item.host)) {
                    isInList = true;
                    whiteListItem = item;
                    break;
                }
            }

            if (!isInList) {
                LogFacade.verbose("WhiteListConfigManager", "host:" + hostName + " not in white list");
            }
        } catch (Throwable e1) {
            // Any failure, such as config text that is not JSON, is printed and the method returns
            // null.
            e1.printStackTrace();
        }

        return whiteListItem;
    }

    /**
     * hostName与配置host相同，或是其子域名
     */
    private static boolean matchesHost(String hostName, String configHost) {
        // A leading dot covers the domain and its subdomains: for ".b.c", "a.b.c" matches by
        // suffix and "b.c" equals the text after the dot.
        if (configHost.startsWith(".")) {
            return hostName.endsWith(configHost) || hostName.equals(configHost.substring(1));
        }
        // Without a dot the host must be equal or a subdomain: for "b.c", "a.b.c" matches through
        // ".b.c" while "ab.c" does not.
        return hostName.equals(configHost) || hostName.endsWith("." + configHost);
    }

    /**
     * 解析配置
     */
    private List<WhiteListItem> parseConfig(String orangeConfig) {
        List<WhiteListItem> config = new ArrayList<>();
        if (!TextUtils.isEmpty(orangeConfig)) {
            // Keys level1 to levelN are read, N being the object's key count, so with keys level1
            // and level3 only level1 is read.
            int idx = 1;
            JSONObject jsonObject = JSON.parseObject(orangeConfig);

            while (idx <= jsonObject.size()) {
                String level = "level" + idx;
                JSONArray levelArray = jsonObject.getJSONArray(level);
                List<WhiteListItem> levelConfig = parseLevelHosts(level, levelArray);
                if (levelConfig != null) {
                    config.addAll(levelConfig);
                }

                ++idx;
            }

            return config;
        }

        return null;
    }

    /**
     * 解析配置的每一个层级
     */
    private List<WhiteListItem> parseLevelHosts(String level, JSONArray levelArray) {
        if (levelArray != null && levelArray.size() > 0) {
            try {
                List<WhiteListItem> config = new ArrayList<>();
                // Each element is cast to String; a non-string element throws and the catch drops
                // the whole level. Empty strings are skipped.
                for (String host : (Iterable<String>) (Iterable) levelArray) {
                    if (!TextUtils.isEmpty(host)) {
                        WhiteListItem item = new WhiteListItem();
                        item.host = host;
                        item.level = level;

                        config.add(item);
                    }
                }
                return config;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }


}

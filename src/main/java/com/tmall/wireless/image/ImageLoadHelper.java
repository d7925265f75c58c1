/*
 * Configures image loading at startup. It binds the image library to the app context, installs the
 * load-failure monitor and the dynamic-config helper, then reads the "mui" catalog JSON. From that
 * JSON it sets up CDN convergence, the OssImageUrlStrategy lists and an image-cache version check.
 * The three static CDN fields it fills are read later by ImageCdnConvergence.
 */
package com.tmall.wireless.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.selvodor.util.CatalogConfigHelper;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.tao.util.OssImageUrlStrategy;
import com.tmall.wireless.mui.utils.TMLog;
import com.tmall.wireless.mui.utils.TMMuiConfigManager;
import com.tmall.wireless.ui.util.TMImageUtil;
import com.tmall.wireless.ui.widget.TMImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ImageLoadHelper {
    /**
     * Target host for rewritten URLs; set only when cdnConvergency.enable is true.
     */
    static String cdnDomain;
    /**
     * Host suffixes that mark a URL for rewriting, from the comma-separated domainSrc; stays null
     * when that string is empty.
     */
    static String[] cdnSourceDomains;
    /**
     * Path fragments that exempt a URL from quality control, from the comma-separated excludePath.
     */
    static String[] cdnExcludePaths;

    public static void setup(Context appContext) {
        com.taobao.phenix.intf.Phenix.instance().with(appContext);
        installFailMonitor();
        TMMuiConfigManager.setDynaConfigHelper(new DynaConfigHelper());
        JSONObject muiConfig = null;
        JSONObject cdnConfig = null;
        ArrayList<String> values = CatalogConfigHelper.getInstance().getCatalogList("mui");
        if (values != null && values.size() > 0) {
            try {
                muiConfig = new JSONObject(values.get(0));
                // getJSONObject throws when cdnConvergency is missing. muiConfig is already set by
                // then, so the OSS and cache-version steps below still run.
                cdnConfig = muiConfig.getJSONObject("cdnConvergency");
            } catch (Exception e) {
                TMLog.Logw("TMImageLoadHelper", e.toString());
            }
        }
        // Without a parsable mui config none of the later steps run, including the OSS strategy
        // and the cache-version check.
        if (muiConfig == null) {
            return;
        }
        if (cdnConfig != null && cdnConfig.optBoolean("enable", false)) {
            // optString returns an empty string for a missing key, and ImageCdnConvergence treats
            // an empty cdnDomain as no rewrite.
            cdnDomain = cdnConfig.optString("domainDest");
            String str = cdnConfig.optString("domainSrc");
            if (!TextUtils.isEmpty(str)) {
                // A plain split keeps surrounding spaces in each entry, unlike splitNonEmpty
                // below.
                cdnSourceDomains = str.split(",");
            }
            str = cdnConfig.optString("excludePath");
            if (!TextUtils.isEmpty(str)) {
                cdnExcludePaths = str.split(",");
            }
            TMImageView.setCdnConvergenceHelper(new ImageCdnConvergence());
        }

        // OSS settings come from a separate config group. Both lists go through splitNonEmpty, so
        // either one is null when its key is missing.
        Map<String, String> bizConfigs = OrangeConfigCenter.getInstance().getConfigGroup("oss_image_url_strategy");
        if (bizConfigs != null) {
            String configDomains = bizConfigs.get("oss_domains");
            String configFuzzyExcludes = bizConfigs.get("fuzzy_excludes");
            String[] domains = splitNonEmpty(configDomains, ",");
            String[] fuzzyExcludes = splitNonEmpty(configFuzzyExcludes, ",");
            OssImageUrlStrategy.getInstance().setupConfigs(domains, fuzzyExcludes);
            TaoLog2.info("TMImageLoadHelper", "OssImageUrlStrategy.setupConfigs:domains:[" + configDomains + "] fuzzyExcludes:[" + configFuzzyExcludes + "]");
        }

        int version = muiConfig.optInt("imageCacheVersion", 0);
        SharedPreferences pref = appContext.getSharedPreferences("com.tmall.wireless_preference", 0);
        int oldVersion = pref.getInt("imageCacheVersion", 0);
        // Any change of imageCacheVersion is stored, but file caches are cleared only when a
        // nonzero version was stored before. A first run going from 0 to 3 just records 3, while 3
        // to 4 records 4 and clears the caches.
        if (oldVersion != version) {
            pref.edit().putInt("imageCacheVersion", version).apply();
            if (oldVersion != 0) {
                TMImageUtil.clearAllFileCache();
            }
        }
    }

    private static void installFailMonitor() {
        TMImageView.sLoadFailMonitor = new LoadFailMonitor();
    }


    /**
     * Splits target on symbol, which split treats as a regular expression, and drops empty pieces,
     * e.g. "a,,b," with "," gives [a, b]. It returns null for a null target or an empty symbol. It
     * also returns null if split throws, after printing the exception.
     */
    private static String [] splitNonEmpty(String target, String symbol) {
        String [] splits = null;
        try {
            if (target == null || TextUtils.isEmpty(symbol)) {
                return null;
            }
            splits = target.split(symbol);
            List<String> nonEmptySplits = new ArrayList<String>();
            if (splits != null && splits.length>0) {
                for (String split : splits) {
                    if (!TextUtils.isEmpty(split) && !split.equals(symbol)) {
                        nonEmptySplits.add(split);
                    }
                }
            }
            splits = nonEmptySplits.toArray(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return splits;
    }
}

/*
 * Sets up image loading from remote config once, through the static init call. It binds the image
 * library to the context, installs a load-failure reporter, then reads the first "mui" config
 * entry as JSON; if nothing parses, it stops there. An enabled "cdnConvergency" block fills three
 * static fields that a URL-rewriting callback on TMImageView reads on every load. A second config
 * map feeds comma-split OSS domain and exclude lists to OssImageUrlStrategy. Last, a changed
 * imageCacheVersion is saved and can clear the file cache.
 */
package com.tmall.wireless.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.selvodor.util.SelvodorTMConfigHelper;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.diandian.util.TaoLog;
import com.taobao.phenix.intf.Phenix;
import com.taobao.tao.util.OssImageUrlStrategy;
import com.tmall.wireless.mui.utils.TMLog;
import com.tmall.wireless.mui.utils.TMMuiConfigManager;
import com.tmall.wireless.ui.util.TMCdnConvergence;
import com.tmall.wireless.ui.util.TMImageUtil;
import com.tmall.wireless.ui.widget.TMImageView;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TMImageLoadHelper {
    public static final String PREFS_FILE_NAME = "com.tmall.wireless_preference";

    public static void init(Context context) {
        Phenix.instance().with(context);
        initImageLoadFailMonitor();
        TMMuiConfigManager.setDynaConfigHelper(new TMMuiConfigManager.GetDynaConfigHelper() {

        });
        ArrayList<String> config = SelvodorTMConfigHelper.getInstance().getAllConfigDataByName("mui");
        JSONObject tmMuiConfig = null;
        JSONObject cdnConfig = null;
        if (config != null && config.size() > 0) {
            try {
                tmMuiConfig = new JSONObject(config.get(0));
                // getJSONObject throws when the key is absent; tmMuiConfig is already set then, so
                // init skips convergence but still runs the OSS setup and cache-version check.
                cdnConfig = tmMuiConfig.getJSONObject("cdnConvergency");
            } catch (Exception e) {
                TMLog.Logw("TMImageLoadHelper", e.toString());
            }
        }
        // Without parsed config, neither the OSS setup nor the cache-version check runs.
        if (tmMuiConfig == null) {
            return;
        }
        if (cdnConfig != null) {
            // Absent key means false; no callback is installed and the static fields keep whatever
            // they held before.
            boolean enable = cdnConfig.optBoolean("enable", false);
            if (enable) {
                // optString gives "" for a missing key, which makes the callback return every URL
                // unchanged.
                domainDest = cdnConfig.optString("domainDest");
                String domains = cdnConfig.optString("domainSrc");

                if (!TextUtils.isEmpty(domains)) {
                    // An empty domainSrc leaves any earlier domainSrcs array in place, since the
                    // field is only assigned here.
                    domainSrcs = domains.split(",");
                }
                String excludePath = cdnConfig.optString("excludePath");
                if (!TextUtils.isEmpty(excludePath)) {
                    excludePaths = excludePath.split(",");
                }
                TMImageView.setCdnConvergenceHelper(new TMCdnConvergence() {
                    @Override
                    public ConvergenceRet getConvergentUrl(String normalUrl) {
                        // Default result is the URL unchanged with quality control allowed; each
                        // branch below adjusts these two fields.
                        ConvergenceRet retResult = new ConvergenceRet();
                        retResult.destUrl = normalUrl;
                        retResult.noQulityControl = false;

                        if (TextUtils.isEmpty(normalUrl) || TextUtils.isEmpty(domainDest)) {
                            return retResult;
                        }

                        // 是否是 excludePath 的图片, 此类图片不做 cdn 收敛， 不做 SS 分级
                        boolean needCdnAndQuality = true;
                        if (excludePaths != null) {
                            for (String excludePath : excludePaths) {
                                if (normalUrl.contains(excludePath)) {
                                    int index = normalUrl.indexOf(excludePath);
                                    if (index == 0) {
                                        retResult.noQulityControl = true;
                                        needCdnAndQuality = false;
                                        break;
                                    } else if (index > 0) {
                                        char preChar = normalUrl.charAt(index - 1);
                                        if (preChar == '/' || preChar == '.') {
                                            retResult.noQulityControl = true;
                                            needCdnAndQuality = false;
                                            break;
                                        }
                                    }
                                }

                            }
                        }

                        if (!needCdnAndQuality) {
                            return retResult;
                        }

                        if (TextUtils.isEmpty(domainDest)) {
                            return retResult;
                        }

                        URI urlHost = null;
                        try {
                            urlHost = URI.create(normalUrl);
                        } catch (Exception e) {
                            // URI.create throws IllegalArgumentException on malformed input; host
                            // then stays null and the next check returns the original URL.
                            retResult.noQulityControl = true;
                        }

                        String host = null;
                        if (urlHost != null) {
                            // Null for URLs without an authority, e.g. "img.com/a.png" with no
                            // scheme, which then skips quality control.
                            host = urlHost.getHost();
                        }

                        if (host == null) {
                            retResult.noQulityControl = true;
                            return retResult;
                        }

                        // 如果 host 包含了目标的 domainDest, 不进行 cdn replace
                        if (host.equalsIgnoreCase(domainDest)) {
                            retResult.destUrl = normalUrl;
                            retResult.noQulityControl = false;
                            return retResult;
                        }

                        // With no source domains configured, nothing is rewritten and the flag
                        // stays false.
                        if (domainSrcs != null) {
                            boolean foundOne = false;
                            for (String tmpSrc : domainSrcs) {
                                // Suffix test with no dot boundary: host "img.foo.com" and
                                // "xfoo.com" both match source "foo.com".
                                if (host.endsWith(tmpSrc)) {
                                    // replaceFirst treats the host as a regex, so its dots match
                                    // any character.
                                    String dest = normalUrl.replaceFirst(host, domainDest);
                                    retResult.noQulityControl = false; // convergence 成功， 才进行 SS 分级
                                    retResult.destUrl = dest;
                                    foundOne = true;
                                    break;
                                }
                            }
                            if (!foundOne) {
                                retResult.noQulityControl = true; // convergence 不成功，则不进行 SS 分级
                            }
                        }
                        return retResult;
                    }
                });
            }
        }

        // Missing keys yield null arrays from splitString, which are passed on as they are.
        Map<String, String> map = JKOrangeConfigCenterUtil.getInstance().getConfigs("oss_image_url_strategy");
        if (map != null) {
            String domains = map.get("oss_domains");
            String excludes = map.get("fuzzy_excludes");
            String[] domainArr = splitString(domains, ",");
            String[] excludeArr = splitString(excludes, ",");
            OssImageUrlStrategy.getInstance().setupConfigs(domainArr, excludeArr);
            TaoLog.Logi("TMImageLoadHelper", "OssImageUrlStrategy.setupConfigs:domains:[" + domains + "] fuzzyExcludes:[" + excludes + "]");
        }

        // Stored 0 means no version was recorded: stored 0 and config 4 saves 4 without clearing;
        // stored 3 and config 4 saves 4 and clears.
        int imageCacheVersion = tmMuiConfig.optInt("imageCacheVersion", 0);
        SharedPreferences preferences = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        int lastCacheVersion = preferences.getInt("imageCacheVersion", 0);//上一次imageCacheVersion
        if (lastCacheVersion != imageCacheVersion) {
            // The new version is saved before the cache is cleared, so a failed clear is not
            // retried on the next start.
            preferences.edit().putInt("imageCacheVersion", imageCacheVersion).apply();
            if (lastCacheVersion != 0) {//升级和第一次安装导致本地版本号更新，不需要清除图片缓存
                //清除缓存
                TMImageUtil.clearAllFileCache();
            }
        }

    }

    /**
     * Returns null when either argument is empty or splitting throws; the separator is a regex and
     * empty tokens are dropped, so "a,,b," gives ["a","b"].
     */
    private static String[] splitString(String origin, String splitString) {
        String[] retArray = null;
        try {
            if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(splitString)) {
                return retArray;
            }
            String[] array = origin.split(splitString);
            List<String> finalArray = new ArrayList<String>();
            if (array != null && array.length > 0) {
                for (String token : array) {
                    if (!TextUtils.isEmpty(token) && !token.equals(splitString)) {
                        finalArray.add(token);
                    }
                }
            }
            retArray = finalArray.toArray(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retArray;
    }

    /**
     * Written only by init when convergence is enabled, and read by the callback on every image
     * load.
     */
    private static String domainDest;
    private static String[] domainSrcs;
    private static String[] excludePaths;

    private static void initImageLoadFailMonitor() {
        // A single static monitor on TMImageView; a later assignment replaces it.
        TMImageView.sLoadFailMonitor = new TMImageView.ILoadFailMonitor() {
            @Override
            public void onFailMonitor(String url, int code) {
                // The numeric code is sent as a string together with the failing URL.
                MotuHelper.getInstance().commitFail("IMAGE", "imgError", "" + code, url);
            }
        };
    }
}

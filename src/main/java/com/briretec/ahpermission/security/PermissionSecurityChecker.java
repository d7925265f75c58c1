/*
 * Decides whether a page may request runtime permissions, using remote configuration under the
 * "permission_security" namespace. checkActivity derives a page environment and path from the
 * activity and passes them to checkPermissions. checkPermissions reads the global switch and the
 * per-environment mode, and splits the path into a main part and parameters. It then collapses the
 * permissions into groups through a lazily built static table. Each group is judged against a
 * path-prefix whitelist, a debug/web host exemption and the environment mode, and every group's
 * outcome is logged and reported through PermissionMonitor. Exceptions are caught and printed:
 * checkActivity then returns true, and checkPermissions returns whatever it had decided so far.
 */
package com.briretec.ahpermission.security;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.base.PageInfoProvider;
import com.briretec.client.uitils.NumberUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.diandian.util.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PermissionSecurityChecker {

    /**
     * Maps Android permission names to group keys and is shared by all callers; it stays null
     * until initPermissionGroups fills it on the first checkPermissions call that gets past the
     * early returns.
     */
    private static Map<String, String> permissionGroups;

    /**
     * With the holder idiom, the instance is created when getInstance first loads this nested
     * class.
     */
    private static class InstanceHolder {
        private static PermissionSecurityChecker instance = new PermissionSecurityChecker();
    }

    public static PermissionSecurityChecker getInstance() {
        return InstanceHolder.instance;
    }

    public void init() {
        initPermissionGroups();
    }

    /**
     * Returns true (allow) for a null activity or permission array, and when anything throws.
     * Activities implementing PageInfoProvider supply their own environment and path; otherwise
     * the environment falls back to "native" and the path to the fully qualified class name.
     */
    public boolean checkActivity(Activity activity, String[] permissions) {
        if (activity == null || permissions == null) {
            return true;
        }
        try {
            String pageEnv = null;
            String pagePath = null;
            if (activity instanceof PageInfoProvider) {
                pageEnv = ((PageInfoProvider) activity).getPageEnv();
                pagePath = ((PageInfoProvider) activity).getPagePath();
            }
            if (TextUtils.isEmpty(pageEnv)) {
                //默认为native
                pageEnv = "native";
            }
            if (TextUtils.isEmpty(pagePath)) {
                //默认为class name
                pagePath = activity.getClass().getName();
            }
            return checkPermissions(activity, pageEnv, pagePath, permissions);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Starts permissive. Only an envAllow of 2, combined with a group failing both the whitelist
     * and the host exemption, flips the result to false, and one refused group refuses the whole
     * request. Switch 0, an empty path or envAllow 0 returns true before any group is reported.
     */
    public boolean checkPermissions(Context context, String pageEnv, String pagePath, String[] permissions) {
        //是否放行
        boolean allow = true;
        try {
            if (getSwitch() == 0) {
                //开关关闭
                return true;
            }
            if (TextUtils.isEmpty(pagePath)) {
                return true;
            }
            // Must come before mapToGroups, which reads the static table without a null check.
            init();
            String[] paths = splitPagePath(pageEnv, pagePath);
            String mainPath = paths[0];
            String pathParam = paths[1];
            int envAllow = getEnvAllow(pageEnv);
            if (envAllow == 0) {
                return true;
            }
            String[] requestGroups = mapToGroups(permissions);
            // Each group is judged and reported separately even after a refusal, so monitoring
            // sees every requested group.
            for (String permission : requestGroups) {
                // With an envAllow value other than 0, 1 or 2, a non-whitelisted group keeps this
                // empty result and is still allowed.
                String result = "";
                if (isAllowedByConfig(permission, mainPath)) {
                    //白名单放行
                    result = "allow";
                } else if (isWebHostAllowed(pageEnv, mainPath)) {
                    result = "dev_allow";
                } else if (envAllow == 1) {
                    //非白名单，环境放行
                    result = "env_allow";
                } else if (envAllow == 2) {
                    //非白名单，环境拒绝
                    allow = false;
                    result = "refuse";
                }
                LogUtils.warn("PermissionSecurity", "request permission:" + permission + " " + result + " page:" + mainPath);
                PermissionMonitor.reportPermission(pageEnv, permission, mainPath, pathParam, result);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return allow;
    }

    /**
     * Any debuggable build or non-ONLINE environment exempts every page, whatever its env. Online
     * release builds exempt only "web" pages whose parsed host ends with the hard-coded suffix;
     * everything else returns false.
     */
    private boolean isWebHostAllowed(String pageEnv, String mainPath) {
        if (GlobalConfig.isDebuggable()
                || GlobalConfig.environment != GlobalConfig.AppEnvironment.ONLINE) {
            //调试包或非线上环境，放行
            return true;
        }

        if ("web".equals(pageEnv)) {
            Uri uri = Uri.parse(mainPath);
            String host = uri.getHost();
            //根据host检查是否放行
            if (host != null && host.endsWith("wapa.taobao.com")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Duplicates collapse through the set, so READ_SMS plus SEND_SMS yields a single "sms", and a
     * permission without an entry adds null. The result's order follows HashSet iteration, not
     * input order. initPermissionGroups must have run first.
     */
    public String[] mapToGroups(String[] permissions) {
        Set<String> permissionSet = new HashSet<>();
        for (String permission : permissions) {
            String group = permissionGroups.get(permission);
            permissionSet.add(group);
        }
        return permissionSet.toArray(new String[0]);
    }

    /**
     * Builds the table only once; later calls see the non-null map and return.
     */
    private void initPermissionGroups() {
        if (permissionGroups == null) {
            permissionGroups = new HashMap<>();
            permissionGroups.put("android.permission.SEND_SMS", "sms");
            permissionGroups.put("android.permission.RECEIVE_SMS", "sms");
            permissionGroups.put("android.permission.READ_SMS", "sms");
            permissionGroups.put("android.permission.RECEIVE_WAP_PUSH", "sms");
            permissionGroups.put("android.permission.RECEIVE_MMS", "sms");
            permissionGroups.put("android.permission.READ_CONTACTS", "contacts");
            permissionGroups.put("android.permission.WRITE_CONTACTS", "contacts");
            permissionGroups.put("android.permission.GET_ACCOUNTS", "contacts");
            permissionGroups.put("android.permission.READ_CALENDAR", "calendar");
            permissionGroups.put("android.permission.WRITE_CALENDAR", "calendar");
            permissionGroups.put("android.permission.CAMERA", "camera");
            permissionGroups.put("android.permission.ACCESS_BACKGROUND_LOCATION", "location");
            permissionGroups.put("android.permission.ACCESS_COARSE_LOCATION", "location");
            permissionGroups.put("android.permission.ACCESS_FINE_LOCATION", "location");
            permissionGroups.put("android.permission.RECORD_AUDIO", "recordAudio");
            permissionGroups.put("android.permission.READ_EXTERNAL_STORAGE", "storage");
            permissionGroups.put("android.permission.WRITE_EXTERNAL_STORAGE", "storage");
        }
    }

    /**
     * 白名单配置：
     * 以权限分组（如"location"）为key，值为以英文逗号分隔的path前缀，
     * 配置后该权限只能在这些页面使用；未配置代表放行
     */
    private boolean isAllowedByConfig(String permission, String path) {
        // Matching is a plain string prefix: with config "pages/a,pages/b", the path
        // "pages/a/detail" matches, and so does "pages/abc". A missing or empty config, and any
        // exception, count as allowed.
        try {
            String pageConfig = OrangeConfigCenter.getInstance().getConfig("permission_security", permission);
            if (TextUtils.isEmpty(pageConfig)) {
                //未配置则放行
                return true;
            }
            String[] configPaths = pageConfig.split(",");
            for (String configPath : configPaths) {
                if (path.startsWith(configPath)) {
                    //path命中前缀，放行
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 环境配置结构：
     * 0:不检查，全部放行
     * 1:非白名单也放行
     * 2:非白名单拒绝
     */
    public int getEnvAllow(String env) {
        // The config is a JSON object keyed by environment; for example {"web":2,"native":1} gives
        // 2 for "web". fastjson's getIntValue returns 0 for an absent key, so an environment
        // missing from a present config is not checked at all, while a missing config yields the
        // default 1.
        try {
            String envAllowConfig = OrangeConfigCenter.getInstance().getConfig("permission_security", "envAllow");
            if (!TextUtils.isEmpty(envAllowConfig)) {
                JSONObject envAllowConfigJson = JSON.parseObject(envAllowConfig);
                return envAllowConfigJson.getIntValue(env);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        //默认非白名单也放行
        return 1;
    }

    /**
     * The fallback passed here is 1 (checks on); checkPermissions skips everything only when this
     * yields 0.
     */
    public int getSwitch() {
        return NumberUtils.parseInt(OrangeConfigCenter.getInstance().getConfig("permission_security", "switch"), 1);
    }

    public static String[] splitPagePath(String env, String pagePath) {
        String pageMain = pagePath;
        String pageParam = "";
        String[] paths = {pageMain, pageParam};
        if (env.equals("native")) {
            //native页面，main即为path，无param
            return paths;
        }
        try {
            Pattern pattern = Pattern.compile("[&=\\?]");
            Matcher matcher = pattern.matcher(pagePath);
            if (matcher.find()) {
                int index = matcher.start();
                pageMain = pagePath.substring(0, index);
                pageParam = pagePath.substring(index);
                paths[0] = pageMain;
                paths[1] = pageParam;
            }
            //去除协议头
            pageMain = pageMain.replace("https://", "").replace("http://", "");
            paths[0] = pageMain;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

}

/*
 * Builds and runs runtime permission requests. newTask creates a PermissionRequest that holds the
 * application context, an activity and the permission list. startRequest, run directly or after
 * checkSecurityAndRequest passes, drops permissions already granted, stores itself in the static
 * pendingRequest and starts AhPermissionActivity. The package-private dispatch methods later hand
 * the result to that request and clear it. Only one request is pending at a time, and starting
 * another overwrites it. The class also picks the permission dialog and records which permissions
 * were asked in SharedPreferences, so permanent denial can be detected; results are logged through
 * PermissionMonitor and tracked with the shared ReportConfig.
 */
package com.briretec.ahpermission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.briretec.ahpermission.security.PermissionSecurityChecker;
import com.briretec.ahpermission.security.bean.AhPermissionSecurityDescBean;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.track.UserTrack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 权限申请辅助工具类
 */
public final class PermissionHelper {

    /**
     * SharedPreferences file that stores one boolean per permission string, keyed by the
     * permission name and written by markPermissionRequested.
     */
    private static String spName = "AH_PERMISSION_SP_NAME";

    /**
     * The single request waiting for a result. startRequest sets it just before starting the
     * permission screen, the dispatch methods and DefaultDialogFactory read it, and it is nulled
     * once its result is delivered. A request started while another is pending replaces it, so the
     * earlier one never receives its callbacks.
     */
    private static PermissionRequest pendingRequest;

    /**
     * Consulted first by createDialog; when it is null or returns null, defaultDialogFactory
     * builds the dialog instead.
     */
    private static DialogFactory dialogFactory;

    private static DefaultDialogFactory defaultDialogFactory = new DefaultDialogFactory();

    /**
     * Tracking configuration read by every trackPermissionRequest call; setReportConfig replaces
     * it for all later events. Its extras map is null here, which trackPermissionRequest checks
     * before copying.
     */
    private static ReportConfig reportConfig = new ReportConfig("alihospital_app.sys_authority.authority.authority_report",
            "sys_authority", "appbasic", "authority_report", null);

    /**
     * 新建权限申请任务
     *
     * @param context     此方法内会取出其Application Context并持有
     * @param permissions 需要申请的权限集合
     */
    public synchronized static PermissionRequest newTask(Context context, String[] permissions) {
        // Each invalid argument is logged as a failed build before the NullPointerException is
        // thrown. An empty permissions array is rejected the same way as null.
        if (context == null) {
            PermissionMonitor.logEvent("build permission task", "failed", "context passed is null");
            throw new NullPointerException("context can not be null");
        }
        if (permissions == null || permissions.length == 0) {
            PermissionMonitor.logEvent("build permission task", "failed", "permission passed is null or empty");
            throw new NullPointerException("permissions can not be null");
        }

        PermissionRequest request = new PermissionRequest();
        // appContext always ends up application-level, so startRequest can use it to start
        // activities even after the caller's activity is gone.
        if (context instanceof Application) {
            request.appContext = context;
        } else {
            request.appContext = context.getApplicationContext();
        }
        // The activity comes from the context when it is one, otherwise from the top of
        // ActivityStack. If the stack is empty, activity and topActivityName stay null, and
        // isPermanentlyDenied then returns false for that activity.
        if (context instanceof Activity) {
            request.topActivityName = context.getClass().getSimpleName();
            request.activity = (Activity) context;
        } else {
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            if (topActivity != null) {
                request.topActivityName = topActivity.getClass().getSimpleName();
                request.activity = topActivity;
            }
        }
        // The array is kept by reference, so later changes to the caller's array are seen by
        // startRequest.
        request.permissions = permissions;

        PermissionMonitor.logEvent("build permission task", "success", "");
        return request;
    }

    public static ReportConfig getReportConfig() {
        return reportConfig;
    }

    /**
     * Takes effect for every later tracking event, including those from requests that are already
     * pending.
     */
    public static void setReportConfig(ReportConfig reportConfig) {
        PermissionHelper.reportConfig = reportConfig;
    }

    /**
     * 分发权限申请结果
     */
    static void dispatchPermissionResult(int requestedCode, String[] permissions, int[] grantResults) {
        // Delivery happens at most once: pendingRequest is cleared after the callback, so a
        // repeated dispatch finds nothing and does nothing.
        if (pendingRequest != null) {
            pendingRequest.onPermissionResult(allGranted(grantResults), permissions, grantResults);
            pendingRequest = null;
        }
    }

    /**
     * 分发权限申请结果
     */
    static void dispatchPermissionResultWithoutCode(String[] permissions, int[] grantResults) {
        // Same delivery as dispatchPermissionResult, for callers that have no request code.
        if (pendingRequest != null) {
            pendingRequest.onPermissionResult(allGranted(grantResults), permissions, grantResults);
            pendingRequest = null;
        }
    }

    /**
     * The overlay grant comes back from a Settings screen rather than a permission prompt. The
     * state is therefore re-read with canDrawOverlays and packed into one-element arrays, so
     * onPermissionResult handles it like a runtime permission; requestCode, resultCode and data
     * are not used.
     */
    @TargetApi(Build.VERSION_CODES.M)
    static void onOverlayPermissionResult(int requestCode, int resultCode, Intent data) {
        if (pendingRequest == null) {
            return;
        }
        // Read before onPermissionResult runs, because its clearCallbacks sets appContext to null.
        boolean isGranted = Settings.canDrawOverlays(pendingRequest.getAppContext());
        String[] permissions = new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW};
        int[] grantResults = new int[]{isGranted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED};

        pendingRequest.onPermissionResult(isGranted, permissions, grantResults);
        pendingRequest = null;
    }

    /**
     * 判断权限集合grantResults是不是全部授权成功
     */
    private static boolean allGranted(int[] grantResults) {
        // A result with no entries counts as denied. Otherwise every entry must equal
        // PERMISSION_GRANTED: {0, 0} gives true, while {0, -1} gives false at the second entry.
        if (grantResults.length <= 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 创建权限dialog弹框
     */
    static Dialog createDialog(Activity activity, String permission, DialogInterface.OnClickListener clickListener) {
        // 派发创建dialog任务给dialogFactory;若dialogFactory创建失败则给defaultDialogFactory创建
        Dialog dialog = null;
        if (dialogFactory != null) {
            dialog = dialogFactory.createDialog(activity, permission, clickListener);
        }
        if (dialog != null) {
            return dialog;
        }
        return defaultDialogFactory.createDialog(activity, permission, clickListener);
    }

    /**
     * 解析startActivityForResult返回的resultCode所代表的请求错误码
     *
     * @param permission 与resultCode对应的权限
     * @param resultCode 返回的result code
     * @return 请求结果对应的错误码
     */
    public static int resolveRequestResult(Activity activity, String permission, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && isPermanentlyDenied(activity, permission)) {
                return 4;
            }
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 判断权限是否被永久拒绝
     *
     * @param permission 需要判断的权限
     * @return 如果权限被永久拒绝, 返回true
     */
    public static boolean isPermanentlyDenied(Activity activity, String permission) {
        // A null activity, or any version before M (where runtime denial does not exist), gives
        // false.
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checked first so that a granted permission, which also shows no rationale, is not
            // reported as permanently denied.
            if (!PermissionRequest.shouldRequestPermission(permission, activity)) {
                return false;
            }
            return isDeniedWithoutRationale(activity, permission);
        } else {
            return false;
        }
    }

    /**
     * 判断权限是否申请过且不再需要展示申请理由
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isDeniedWithoutRationale(Activity activity, String permission) {
        // shouldShowRequestPermissionRationale is also false for a permission never requested. The
        // stored requested flag is what separates "never asked" from "denied without rationale".
        boolean isRequested = isPermissionRequested(activity, permission);
        boolean deniedWithoutRationale = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        return isRequested && deniedWithoutRationale;
    }

    /**
     * 标识某个权限已经申请过了
     */
    public static void markPermissionRequested(Context context, String permission) {
        // The key is the permission string itself. apply writes to disk in the background, but the
        // in-memory value is visible to isPermissionRequested at once.
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(permission, true);
        editor.apply();
    }

    /**
     * 判断某个权限是否申请过
     */
    public static boolean isPermissionRequested(Context context, String permission) {
        // Returns false for any permission never marked.
        SharedPreferences ahedSharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return ahedSharedPreferences.getBoolean(permission, false);
    }

    /**
     * 默认的权限弹框创建类, 优先使用当前申请任务中自定义的标题、描述和图标
     */
    private static class DefaultDialogFactory implements DialogFactory {
        @Override
        public Dialog createDialog(Activity activity, String permission, DialogInterface.OnClickListener clickListener) {
            // A labelRes of 0 means the label is not a string resource, so the app name stays
            // empty. Any exception from the lookup is printed and also leaves it empty.
            PermissionDialog dialog = new PermissionDialog(activity);
            String appName = "";
            try {
                int labelRes = activity.getApplicationInfo().labelRes;
                if (labelRes == 0) {
                    appName = "";
                } else {
                    appName = activity.getString(labelRes);
                }
                PermissionMonitor.logEvent("get app name for creating default dialog", "success", "appName: " + appName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Customizations are read from the pending request. With no request pending, only the
            // built-in title, text and icon are used.
            PermissionRequest request = pendingRequest;
            String customTitle = request != null && !TextUtils.isEmpty(request.dialogTitle) ? request.dialogTitle : null;
            String customDescription = request != null && !TextUtils.isEmpty(request.dialogDescription)
                    ? request.dialogDescription : null;

            String title;
            String description;
            int icon;
            // Each known permission, or pair of related permissions, selects a fixed title, a
            // description with appName inserted, and an icon drawable.
            if (Manifest.permission.CAMERA.equals(permission)) {
                title = "\u6253\u5f00\u76f8\u673a\u6743\u9650";
                description = "\u662f\u5426\u6388\u6743" + appName + "\u8bbf\u95ee\u60a8\u7684\u56fe\u7247\u548c\u76f8\u673a";
                icon = R.drawable.ah_permission_camera_icon;
            } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                    || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                title = "\u6253\u5f00\u5730\u7406\u4f4d\u7f6e\u6743\u9650";
                description = "\u662f\u5426\u6388\u6743" + appName
                        + "\u8bbf\u95ee\u60a8\u7684\u5730\u7406\u4f4d\u7f6e\u4fe1\u606f";
                icon = R.drawable.ah_permission_location_icon;
            } else if (Manifest.permission.READ_CALENDAR.equals(permission)
                    || Manifest.permission.WRITE_CALENDAR.equals(permission)) {
                title = "\u6253\u5f00\u65e5\u5386\u6743\u9650";
                description = "\u662f\u5426\u6388\u6743" + appName + "\u8bbf\u95ee\u60a8\u7684\u65e5\u5386";
                icon = R.drawable.ah_permission_calendar_icon;
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                title = "\u6253\u5f00\u5b58\u50a8\u6743\u9650";
                description = "\u662f\u5426\u6388\u6743" + appName
                        + "\u8bbf\u95ee\u60a8\u7684\u7167\u7247\u3001\u5a92\u4f53\u5185\u5bb9\u548c\u6587\u4ef6";
                icon = R.drawable.ah_permission_storage;
            } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                title = "\u6253\u5f00\u5f55\u97f3\u6743\u9650";
                description = "\u662f\u5426\u6388\u6743" + appName + "\u5f55\u97f3";
                icon = R.drawable.ah_permission_audio_record_icon;
            } else if (Manifest.permission.MODIFY_AUDIO_SETTINGS.equals(permission)) {
                title = "\u6253\u5f00\u58f0\u97f3\u8bbe\u7f6e\u6743\u9650";
                description = "\u662f\u5426\u6388\u6743" + appName + "\u4fee\u6539\u60a8\u7684\u58f0\u97f3\u8bbe\u7f6e";
                icon = R.drawable.ah_permission_modify_audio_setting_icon;
            } else if ("android.permission.BODY_SENSORS".equals(permission)
                    || "android.permission.ACTIVITY_RECOGNITION".equals(permission)) {
                title = "\u6253\u5f00\u4f20\u611f\u5668\u6743\u9650";
                description = "\u662f\u5426\u6388\u6743" + appName + "\u8bbf\u95ee\u60a8\u7684\u8fd0\u52a8\u4f20\u611f\u5668";
                icon = R.drawable.ah_permission_storage;
            } else {
                title = "\u6253\u5f00\u6743\u9650";
                // 仅在没有自定义描述时才拼接权限名
                description = customDescription != null ? customDescription
                        : "\u8bf7\u6388\u4e88" + appName + permission.replace("android.permission.", "")
                        + "\u6743\u9650\u4ee5\u7ee7\u7eed\u4f7f\u7528\u5f53\u524d\u529f\u80fd";
                icon = R.drawable.ah_permission_storage;
            }

            dialog.setClickListener(clickListener);
            // A non-empty custom title or description overrides the built-in text for every
            // permission, not just the fallback branch.
            dialog.setTitleText(customTitle != null ? customTitle : title);
            dialog.setDescriptionText(customDescription != null ? customDescription : description);
            // A dialogIcon of -1 means no custom icon was set, so the icon chosen above is used.
            dialog.setIconResource(request != null && request.dialogIcon != -1 ? request.dialogIcon : icon);
            PermissionMonitor.logEvent("create default dialog", "success", "permission: " + permission);
            return dialog;
        }
    }

    /**
     * 权限申请请求, 申请者可以用此请求来描述和执行一项权限申请任务
     */
    public static class PermissionRequest {
        /**
         * Set by newTask and nulled by clearCallbacks once a result has been delivered.
         */
        private Context appContext;
        private String[] permissions;
        /**
         * Created lazily by addSecurityDesc and sent to AhPermissionActivity under the
         * "securityDesc" extra, only when at least one entry was added.
         */
        private HashMap<String, AhPermissionSecurityDescBean> securityDescs;
        private Runnable grantedCallback;
        private Runnable deniedCallback;
        /**
         * -1 marks "no custom icon"; DefaultDialogFactory then uses the icon for the permission.
         */
        private int dialogIcon = -1;
        /**
         * Sent as the "whenDeniedDialog" extra in every intent built by
         * buildPermissionActivityIntent.
         */
        private boolean whenDeniedDialog = true;
        private String dialogTitle;
        private String dialogDescription;
        private Activity activity;
        /**
         * Sent as the "processNaverAskedAgain" extra; false unless set elsewhere.
         */
        private boolean askedAgain;
        private String topActivityName;
        /**
         * When both securityScene and securityCode are non-empty, checkSecurityAndRequest uses the
         * scene-based check; otherwise it uses the activity-based check.
         */
        private String securityScene;
        private String securityCode;


        public Context getAppContext() {
            return appContext;
        }

        /**
         * 添加安全规则
         *
         * @param securityDesc 定制化配置权限提示信息
         */
        public PermissionRequest addSecurityDesc(String permission, AhPermissionSecurityDescBean securityDesc) {
            // Invalid input is ignored and still returns this for chaining. Adding a second
            // description for the same permission replaces the first.
            if (TextUtils.isEmpty(permission) || securityDesc == null) {
                return this;
            }
            if (securityDescs == null) {
                securityDescs = new HashMap<>();
            }
            securityDescs.put(permission, securityDesc);
            return this;
        }

        /**
         * 权限被授权后的回调
         *
         * @param grantedRunnable 权限被授权后的回调事件
         */
        public PermissionRequest setGrantedCallback(Runnable grantedRunnable) {
            // The granted callback is mandatory, and null throws after logging. The denied
            // callback below may be null, in which case a denial runs nothing.
            if (grantedRunnable == null) {
                PermissionMonitor.logEvent("set on permission granted runnable", "failed", "runnable passed is null");
                throw new NullPointerException("permissionGrantedRunnable is null");
            }
            this.grantedCallback = grantedRunnable;
            PermissionMonitor.logEvent("set on permission granted runnable", "success", "");
            return this;
        }

        /**
         * 权限被拒绝后的回调
         *
         * @param deniedRunnable 权限被拒绝后的回调事件
         */
        public PermissionRequest setDeniedCallback(Runnable deniedRunnable) {
            this.deniedCallback = deniedRunnable;
            PermissionMonitor.logEvent("set on permission denied runnable", "success", null);
            return this;
        }

        /**
         * 设置权限弹框的 title
         *
         * @return PermissionRequest
         */
        public PermissionRequest setDialogTitle(String title) {
            // A null or empty title leaves the built-in title in place, because
            // DefaultDialogFactory tests it with TextUtils.isEmpty.
            this.dialogTitle = title;
            PermissionMonitor.logEvent("set custom dialog title: " + title, "success", null);
            return this;
        }

        /**
         * 设置权限弹框的 description
         *
         * @return PermissionRequest
         */
        public PermissionRequest setDialogDescription(String description) {
            // As with the title, a null or empty description leaves the built-in text.
            this.dialogDescription = description;
            PermissionMonitor.logEvent("set custom dialog description: " + description, "success", null);
            return this;
        }

        /**
         * 判断是否需要申请权限(静态方法)
         */
        public static boolean shouldRequestPermission(String permission, Context context) {
            // Returns true when the permission still has to be requested. The overlay permission
            // is checked separately because a normal permission check cannot report it. Any
            // exception yields true, so a failed check leads to a request rather than a silent
            // skip.
            try {
                if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                    return !isOverlayPermissionGranted(context);
                } else {
                    boolean result = ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
                    PermissionMonitor.logEvent("determine whether need to request permission", "success", "");
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
                PermissionMonitor.logEvent("determine whether need to request permission", "failed", "permission: " + permission);
                return true;
            }
        }

        private static boolean isOverlayPermissionGranted(Context context) {
            // Versions below 19 report the overlay as allowed.
            if (Build.VERSION.SDK_INT < 19) {
                return true;
            }
            // On API 19 to 22, the app-ops service constant and checkOp are reached by reflection,
            // and the returned mode is compared with MODE_ALLOWED. Only an exact match returns
            // true; any missing value falls through to the final false, and any exception returns
            // false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                try {
                    Class clazz = Class.forName("android.content.Context");
                    if (clazz != null) {
                        Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
                        if (field != null) {
                            field.setAccessible(true);
                            Object fieldValue = field.get(clazz);
                            if (fieldValue instanceof String) {
                                String serviceName = (String) fieldValue;
                                Method method = clazz.getMethod("getSystemService", String.class);
                                Object object = method.invoke(context, serviceName);
                                if (object != null) {
                                    clazz = Class.forName("android.app.AppOpsManager");
                                    field = clazz.getDeclaredField("MODE_ALLOWED");
                                    if (field != null) {
                                        field.setAccessible(true);
                                        method = clazz.getMethod(
                                                "checkOp",
                                                int.class,
                                                int.class,
                                                String.class
                                        );
                                        Object checkOpNoThrowObject =
                                                method.invoke(object, 24, Binder.getCallingUid(), context.getPackageName());
                                        // getInt on a static field ignores its object argument,
                                        // and the int is boxed to Integer, which is what the
                                        // instanceof check below expects.
                                        Object modeAllowedObject = field.getInt(clazz);
                                        if (checkOpNoThrowObject instanceof Integer
                                                && modeAllowedObject instanceof Integer) {
                                            int resultCode = (Integer) checkOpNoThrowObject;
                                            boolean result = resultCode == (Integer) modeAllowedObject;
                                            if (result) {
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ignorable) {
                    return false;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager == null) {
                    return false;
                }
                int result = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName());
                return Settings.canDrawOverlays(context) || result == AppOpsManager.MODE_ALLOWED;
            } else {
                return Settings.canDrawOverlays(context);
            }
            return false;
        }

        /**
         * 检查安全性, 请求权限
         */
        public void checkSecurityAndRequest() {
            boolean pass;
            // If the security check fails, no request is started, pendingRequest is left
            // untouched, and only the denied callback runs, if one is set.
            if (!TextUtils.isEmpty(securityScene) && !TextUtils.isEmpty(securityCode)) {
                pass = PermissionSecurityChecker.getInstance().checkPermissions(activity, securityScene, securityCode, permissions);
            } else {
                pass = PermissionSecurityChecker.getInstance().checkActivity(activity, permissions);
            }
            if (pass) {
                startRequest();
            } else if (deniedCallback != null) {
                deniedCallback.run();
            }
        }

        /**
         * 开始权限申请
         */
        public void startRequest() {
            // The log detail reads, for example, "permissions requesting:
            // android.permission.CAMERA, SDK version: 30".
            StringBuilder builder = new StringBuilder("permissions requesting: ");
            for (String permission : permissions) {
                builder.append(permission).append(", ");
            }
            builder.append("SDK version: " + Build.VERSION.SDK_INT);
            PermissionMonitor.logEvent("permission task start executing", "success", builder.toString());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The Settings path is taken only when the overlay permission is requested on its
                // own. Mixed with other permissions, it goes through the filter below, where
                // shouldRequestPermission checks it through app ops.
                if (permissions.length == 1 && permissions[0].equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                    if (!Settings.canDrawOverlays(appContext)) {
                        Intent intent = buildPermissionActivityIntent(appContext, permissions);
                        // NEW_TASK is required because the intent is started from the application
                        // context rather than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pendingRequest = this;
                        appContext.startActivity(intent);
                    } else {
                        // 权限已授予，直接回调成功
                        grantedCallback.run();
                    }
                    return;
                }
                // Only permissions not yet granted are sent. For {CAMERA, RECORD_AUDIO} with
                // CAMERA already granted, only RECORD_AUDIO reaches the permission screen.
                List<String> permissionRequestList = new ArrayList<>();
                for (String permission : permissions) {
                    if (shouldRequestPermission(permission, appContext)) {
                        permissionRequestList.add(permission);
                    }
                }

                // When every permission is already granted, the success callback and tracking
                // happen immediately, and pendingRequest is not set.
                if (permissionRequestList.size() == 0) {
                    // 所有权限均已授予，直接回调成功即可
                    grantedCallback.run();
                    trackPermissionRequest(permissions);
                    return;
                }

                String[] requestingPermissions = permissionRequestList.toArray(new String[0]);
                Intent intent = buildPermissionActivityIntent(appContext, requestingPermissions);
                if (!(appContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (securityDescs != null) {
                    intent.putExtra("securityDesc", securityDescs);
                }
                intent.putExtra("processNaverAskedAgain", askedAgain);
                // Set before startActivity, so the result that comes back always finds this
                // request as its target.
                pendingRequest = this;
                appContext.startActivity(intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // 可以直接调用系统方法判断是否同意权限，>= API18
                if (PermissionCompat.LegacyChecker.hasPermissions(appContext, permissions)) {
                    grantedCallback.run();
                    trackPermissionRequest(permissions);
                } else if (deniedCallback != null) {
                    deniedCallback.run();
                }
            } else {
                // API18以下默认都同意
                grantedCallback.run();
                trackPermissionRequest(permissions);
            }
        }

        /**
         * The intent targets AhPermissionActivity and carries the requested permissions and the
         * whenDeniedDialog flag.
         */
        private Intent buildPermissionActivityIntent(Context context, String[] permissions) {
            Intent intent = new Intent();
            intent.setClass(context, AhPermissionActivity.class);
            intent.putExtra("whenDeniedDialog", whenDeniedDialog);
            intent.putExtra("permissions", permissions);
            return intent;
        }


        /**
         * 发送各个权限申请的埋点
         */
        private void trackPermissionRequest(String[] permissions) {
            // Sends one tracking event per permission. Permissions outside the mapped groups are
            // tracked with an empty type.
            for (String permission : permissions) {
                String trackType;
                Map<String, String> arg = new HashMap<>();
                if (Manifest.permission.CAMERA.equals(permission)) {
                    trackType = "camera";
                } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                        || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                    trackType = "lbs";
                } else if (Manifest.permission.READ_CALENDAR.equals(permission)
                        || Manifest.permission.WRITE_CALENDAR.equals(permission)) {
                    trackType = "calendar";
                } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                    trackType = "microphone";
                } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                        || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    trackType = "photo";
                } else {
                    trackType = "";
                }
                try {
                    // Extras are copied before the fixed keys are put, so a fixed key such as
                    // "sys_authority" overwrites an extra with the same name.
                    if (PermissionHelper.getReportConfig().getExtras() != null) {
                        arg.putAll(PermissionHelper.getReportConfig().getExtras());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                arg.put("sys_authority", trackType);
                arg.put("spm-cnt", PermissionHelper.getReportConfig().getSpmCnt());
                arg.put("logkey", PermissionHelper.getReportConfig().getLogKey());
                arg.put("ev_ct", PermissionHelper.getReportConfig().getEventCategory());
                // Sent under the configured module, with empty strings for the remaining
                // positional arguments.
                UserTrack.trackCustomEventDefault(PermissionHelper.getReportConfig().getModule(), "", "", "", arg);
            }
        }

        /**
         * 权限结果回调
         */
        void onPermissionResult(boolean granted, String[] permissions, int[] grantResults) {
            // On success, the granted callback runs once, and then each permission is committed as
            // a success and tracked.
            if (granted) {
                if (grantedCallback != null) {
                    grantedCallback.run();
                    PermissionMonitor.logEvent("permission on granted runnable executed", "success", null);
                }

                for (String permission : permissions) {
                    Map<String, String> arg = new HashMap<>();
                    arg.put("topActivity", topActivityName);
                    arg.put("permission", permission);
                    PermissionMonitor.commitSuccess(arg);
                    PermissionMonitor.logEvent("permission granted", "permission: " + permission, null);
                }
                trackPermissionRequest(permissions);
            } else {
                if (deniedCallback != null) {
                    deniedCallback.run();
                    PermissionMonitor.logEvent("permission on denied runnable executed", "success", null);
                }

                // On failure, grantResults[i] must line up with permissions[i], and each
                // permission is committed by its own result. With {CAMERA, RECORD_AUDIO} and {0,
                // -1}, CAMERA is committed as a success and RECORD_AUDIO as a failure; the denied
                // callback runs once, and nothing is tracked.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    Map<String, String> arg = new HashMap<>();
                    arg.put("topActivity", topActivityName);
                    arg.put("permission", permission);
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        PermissionMonitor.commitSuccess(arg);
                        PermissionMonitor.logEvent("permission granted", "permission: " + permission, null);
                    } else {
                        PermissionMonitor.commitFailure(arg);
                        PermissionMonitor.logEvent("permission denied", "permission: " + permission, null);
                    }
                }
            }
            // Runs after every delivery, whether granted or denied. It releases the context and
            // both callbacks, while activity and the permission array are kept.
            clearCallbacks();
        }

        private void clearCallbacks() {
            appContext = null;
            grantedCallback = null;
            deniedCallback = null;
        }
    }

    /**
     * 设置权限申请 cnt 信息
     */
    public static class ReportConfig {
        /**
         * The fields are fixed at construction and stored as given, without validation; extras may
         * be null, and trackPermissionRequest skips it in that case.
         */
        private final String spmCnt;
        private final String module;
        private final String eventCategory;
        private final String logKey;
        private final Map<String, String> extras;

        public ReportConfig(String spmCnt, String module, String eventCategory, String logKey, Map<String, String> extras) {
            this.spmCnt = spmCnt;
            this.module = module;
            this.eventCategory = eventCategory;
            this.logKey = logKey;
            this.extras = extras;
        }

        public String getSpmCnt() {
            return spmCnt;
        }

        public String getModule() {
            return module;
        }

        public String getEventCategory() {
            return eventCategory;
        }

        public String getLogKey() {
            return logKey;
        }

        public Map<String, String> getExtras() {
            return extras;
        }
    }
}

/*
 * Registers the app's JavaScript bridge plugins with WindVane's global WVPluginManager registry.
 * Each registration binds a name string, which page script uses to reach a plugin, to a plugin
 * class. The name constants live in two nested holders: PluginName for the general plugins, and
 * JKPluginName for the four registered last in initPlugins. initPlugins is static and reads no
 * instance state, so it can run before any JKPluginManager is built. An instance only keeps the
 * web view and context given to its constructor, together with two maps that start empty.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.webview.jsbridge.TMJsApiPlugin;
import com.tmall.wireless.webview.plugins.TMAccelerationPlugin;
import com.tmall.wireless.webview.plugins.TMAudioPlugin;
import com.tmall.wireless.webview.plugins.TMBlowPlugin;
import com.tmall.wireless.webview.plugins.TMCommonPlugin;
import com.tmall.wireless.webview.plugins.TMContactPlugin;
import com.tmall.wireless.webview.plugins.TMDetail;
import com.tmall.wireless.webview.plugins.TMFun;
import com.tmall.wireless.webview.plugins.TMGlobalNavigationPlugin;
import com.tmall.wireless.webview.plugins.TMLogic;
import com.tmall.wireless.webview.plugins.TMLottery;
import com.tmall.wireless.webview.plugins.TMMisAudioPlugin;
import com.tmall.wireless.webview.plugins.TMNotification;
import com.tmall.wireless.webview.plugins.TMOrientationPlugin;
import com.tmall.wireless.webview.plugins.TMPage;
import com.tmall.wireless.webview.plugins.TMPageVisibility;
import com.tmall.wireless.webview.plugins.TMRefreshPagePlugin;
import com.tmall.wireless.webview.plugins.TMScanPlugin;
import com.tmall.wireless.webview.plugins.TMSearch;
import com.tmall.wireless.webview.plugins.TMSellBinderPlugin;
import com.tmall.wireless.webview.plugins.TMServer;
import com.tmall.wireless.webview.plugins.TMShare;
import com.tmall.wireless.webview.plugins.TMSonicPlugin;
import com.tmall.wireless.webview.plugins.TMSpeechPlugin;
import com.tmall.wireless.webview.plugins.TMStats;
import com.tmall.wireless.webview.plugins.TMTBSExt;
import com.tmall.wireless.webview.plugins.TMTBSPage;
import com.tmall.wireless.webview.plugins.TMWebViewUtilPlugin;
import com.tmall.wireless.webview.plugins.TMWindowPlugin;
import com.tmall.wireless.webview.plugins.isv.TMIsvAuth;
import com.tmall.wireless.webview.plugins.isv.TMSocialPlugin;

import java.util.HashMap;

/**
 * 插件管理类
 */
public final class JKPluginManager {
    /**
     * When this static field is set, each method here that checks it forwards the call to
     * ipc$dispatch with a signature string and its arguments, then skips its own body. When the
     * field is null, the method runs as written.
     */
    public static transient IpChange $ipChange;

    /**
     * Holds the names of the four plugins registered at the end of initPlugins. Each string is the
     * key script uses to reach the matching class, which is referenced without an import and so
     * resolves within this package.
     */
    public static class JKPluginName {
        /**
         * 图片浏览插件
         */
        public static final String PLUGIN_IMAGE_PREVIEW = "WVUIImagepreview";
        /**
         * 照相机插件
         */
        public static final String PLUGIN_CAMERA = "WVCamera";
        /**
         * 身份证识别插槽插件
         */
        public static final String PLUGIN_ID_CARD_INPUT = "IDCardInput";
        /**
         * 注册插件 (天猫医药定制)
         */
        public static final String PLUGIN_SELVODOR_REG = "SelvodorReg";
    }

    /**
     * 插件名
     */
    public class PluginName {
        /**
         * 公共接口(log open等)
         */
        public static final String PLUGIN_TMWEBVIEWUTIL = "TMWebViewUtil";
        /**
         * Renaming any value in this holder changes the name page script must call, since
         * initPlugins registers under these exact strings. This one is bound to TMLottery.
         */
        public static final String PLUGIN_LOTTERY = "Lottery";
        /**
         * 公共接口(log open等)
         */
        public static final String PLUGIN_COMMON = "Application";
        /**
         * 窗口管理类接口(toast alert等)
         */
        public static final String PLUGIN_WINDOW = "Window";
        /**
         * 页面属性接口(title toolbar等)
         */
        public static final String PLUGIN_PAGE = "Page";
        /**
         * 公共接口(非阻塞loading等)
         */
        public static final String PLUGIN_LOGIC = "Logic";
        /**
         * 分享接口(share等)
         */
        public static final String PLUGIN_SHARE = "Share";
        /**
         * 分享接口(share等)
         */
        public static final String PLUGIN_SOCIAL = "socialPlugin";

        /**
         * 搜索接口(search等)
         */
        public static final String PLUGIN_SEARCH = "Search";

        /**
         * 详情接口(detail等)
         */
        public static final String PLUGIN_DETAIL = "Detail";

        /**
         * Request接口(post等)
         */
        public static final String PLUGIN_SERVER = "Server";

        /**
         * 扩展接口
         */
        public static final String PLUGIN_TBSEXT = "TBSExt";

        /**
         * 页面接口
         */
        public static final String PLUGIN_TBSPAGE = "TBSPage";

        /**
         * 数据统计接口，配合Stats，使用.addEvent接口统计
         */
        public static final String PLUGIN_STATS = "Stats";
        /**
         * 加速度传感器接口
         */
        public static final String PLUGIN_MOTION = "Motion";

        /**
         * 语音搜索接口
         */
        public static final String PLUGIN_SPEECH = "MisAudioSearch";

        /**
         * 音频接口
         */
        public static final String PLUGIN_AUDIO = "Audio";
        /**
         * 录音接口
         */
        public static final String PLUGIN_RECORD = "MisAudio";
        /**
         * 页面可见性
         */
        public static final String PLUGIN_PAGE_VISIBILITY = "PageVisibility";
        /**
         * 横竖屏设置
         */
        public static final String PLUGIN_ORIENTATION = "Orientation";
        /**
         * 送名片插件
         */

        public static final String PLUGIN_BLOW = "Blow";

        /**
         * Bound to TMIsvAuth from the isv plugin package.
         */
        public static final String PLUGIN_ISVAUTH = "Isv";
        /**
         * 通讯录
         **/

        public static final String PLUGIN_CONTACT = "Contact";
        /**
         * notification
         **/

        public static final String PLUGIN_NOTIFICATION = "Notification";

        /**
         * 端外圈子接口 发帖
         */
        public static final String PLUGIN_FUN_SEND_POST = "Fun";

        /**
         * Bound to TMSonicPlugin in initPlugins.
         */
        public static final String PLUGIN_SONIC = "Sonic";

        /**
         * 扫码相关
         */
        public static final String PLUGIN_SCAN = "Scancode";

        /**
         * 绑定卖家
         **/
        public static final String PLUGIN_BIND_SELLER = "BindSeller";
        /**
         * 刷新当前页面
         **/
        public static final String PLUGIN_REFRESH_PAGE = "Pug";
        /**
         * Bound to TMGlobalNavigationPlugin, the last of the PluginName registrations.
         */
        public static final String PLUGIN_GLOBAL_NAV = "GlobalNavigation";
    }

    /**
     * Maps strings to strings and is created empty with the manager. initPlugins does not use it,
     * because registration goes straight to WVPluginManager instead.
     */
    private HashMap<String, String> mPluginNames = new HashMap<>();
    /**
     * Maps names to TMJsApiPlugin instances, created empty with the manager. It is separate from
     * the class-based registry that initPlugins fills.
     */
    private HashMap<String, TMJsApiPlugin> mPlugins = new HashMap<>();

    /**
     * Callback listener type declared by TMJsApiPlugin. The constructor leaves it null.
     */
    private TMJsApiPlugin.OnJsCallbackListener mOnJsCallbackListener;

    /**
     * Set once in the constructor and never reassigned. Neither this field nor mContext is checked
     * for null there.
     */
    private final WVUCWebView mWebView;
    private final Context mContext;

    /**
     * The web view comes first and the context second. Both are stored exactly as given.
     */
    public JKPluginManager(WVUCWebView app, Context ctx) {
        mContext = ctx;
        mWebView = app;
    }

    /**
     * 初始化所有插件
     */
    public static void initPlugins() {
        // The dispatch gets an empty argument array because the method is static and has no
        // parameters, so there is no receiver or value to forward.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPlugins.()V", new Object[0]);
            return;
        }

        // Each call binds a PluginName string to a class rather than an instance. No plugin object
        // is built here, and none of them needs the manager's web view or context at this point.
        WVPluginManager.registerPlugin(PluginName.PLUGIN_TMWEBVIEWUTIL, TMWebViewUtilPlugin.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_LOTTERY, TMLottery.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_COMMON, TMCommonPlugin.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_WINDOW, TMWindowPlugin.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_PAGE, TMPage.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_LOGIC, TMLogic.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_SHARE, TMShare.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_SEARCH, TMSearch.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_DETAIL, TMDetail.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_SERVER, TMServer.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_TBSEXT, TMTBSExt.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_TBSPAGE, TMTBSPage.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_STATS, TMStats.class);
        // The string "Motion" maps to TMAccelerationPlugin even though the constant says MOTION.
        // Search by the string when tracing a script call.
        WVPluginManager.registerPlugin(PluginName.PLUGIN_MOTION, TMAccelerationPlugin.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_AUDIO, TMAudioPlugin.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_PAGE_VISIBILITY, TMPageVisibility.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_ORIENTATION, TMOrientationPlugin.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_BLOW, TMBlowPlugin.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_ISVAUTH, TMIsvAuth.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_CONTACT, TMContactPlugin.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_NOTIFICATION, TMNotification.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_SONIC, TMSonicPlugin.class);
        // The "Scancode" name is bound to TMScanPlugin here, not to the Scancode class in this
        // package.
        WVPluginManager.registerPlugin(PluginName.PLUGIN_SCAN, TMScanPlugin.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_SOCIAL, TMSocialPlugin.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_FUN_SEND_POST, TMFun.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_BIND_SELLER, TMSellBinderPlugin.class);
        // Only the speech plugin is guarded. If its registration throws, the error is logged and
        // the record, refresh, navigation and selvodor plugins below are still registered. A throw
        // from any other registration aborts the rest of this method.
        try {
            WVPluginManager.registerPlugin(PluginName.PLUGIN_SPEECH, TMSpeechPlugin.class);
        } catch (Throwable throwable) {
            // The error is only printed. Nothing is rethrown or returned, so a caller of
            // initPlugins cannot tell that MisAudioSearch went unregistered.
            throwable.printStackTrace();
        }

        // MisAudio (record) and MisAudioSearch (speech) are separate names bound to different
        // classes.
        WVPluginManager.registerPlugin(PluginName.PLUGIN_RECORD, TMMisAudioPlugin.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_REFRESH_PAGE, TMRefreshPagePlugin.class);
        WVPluginManager.registerPlugin(PluginName.PLUGIN_GLOBAL_NAV, TMGlobalNavigationPlugin.class);

        // 注册alijk公用插件
        WVPluginManager.registerPlugin(JKPluginName.PLUGIN_IMAGE_PREVIEW, JKWVUIImagePreview.class);
        // Binds "WVCamera" to JKWVCamera, which extends WindVane's own WVCamera and adds a choice
        // dialog before taking a photo.
        WVPluginManager.registerPlugin(JKPluginName.PLUGIN_CAMERA, JKWVCamera.class);
        // IDCardInput maps to SelvodorIDCardInputPlugin. SelvodorReg follows as the final
        // registration.
        WVPluginManager.registerPlugin(JKPluginName.PLUGIN_ID_CARD_INPUT, SelvodorIDCardInputPlugin.class);
        // 注册天猫医药项目插件
        WVPluginManager.registerPlugin(JKPluginName.PLUGIN_SELVODOR_REG, SelvodorReg.class);
    }

}

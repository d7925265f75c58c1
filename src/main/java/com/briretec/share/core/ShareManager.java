/*
 * Holds the share module's process-wide registries in one lazily created singleton. Its
 * constructor registers the route interceptor, seeds the data-processor list and installs the
 * ZXing QR generator, so these exist before any caller can reach the instance. Configs and view
 * handlers are keyed by bizType, and channel handlers by channel string; SharePresenter asks
 * getChannelHandler before its own built-in handlers. Callbacks, the tracker, the image loader and
 * the dialog listener come from the host app through the setters and add methods.
 */
package com.briretec.share.core;

import com.briretec.router.core.AHRouter;
import com.briretec.share.core.handler.ShareHandler;
import com.briretec.share.core.model.AHShareConfig;
import com.briretec.share.core.model.TempShareConfig;
import com.briretec.share.core.processor.DynamicShareProcessor;
import com.briretec.share.core.processor.SdkChannelFilter;
import com.briretec.share.core.processor.ShareDataProcessor;
import com.briretec.share.core.processor.ThumbProcessor;
import com.briretec.share.core.processor.UnsafeUrlChannelFilter;
import com.briretec.share.core.util.ShareConfigParser;
import com.briretec.share.tracker.BaseShareTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareManager {
    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * guarantees that the constructor, and so init, runs once.
     */
    private static class ManagerHolder {
        static ShareManager instance = new ShareManager();
    }


    public static ShareManager getInstance() {
        return ManagerHolder.instance;
    }

    private BaseShareTracker tracker;

    private AHShareConfig defaultConfig;

    /**
     * 平台配置
     */
    private Map<String, AHShareConfig> configs = new HashMap<>();

    private TempShareConfig tempConfig;

    /**
     * 平台处理器
     */
    private Map<String, ShareHandler> channelHandlers = new HashMap<>();

    /**
     * 获取分享数据拦截器
     */
    private List<ShareDataProcessor> interceptors = new ArrayList<>();

    private ShareDataProcessor defaultChannelHandler;

    private List<ShareCallback> callbacks = new ArrayList<>();

    private Map<String, ShareViewHandler> viewHandlers;

    private ShareDialogOpenListener dialogOpenListener;

    private QrCodeGenerator qrCodeGenerator;

    public List<ShareCallback> getCallbacks() {
        return callbacks;
    }

    private ImageLoader imageLoader;

    private ShareManager() {
        init();
    }

    private void init() {
        // Registered once per process because init only runs from the single constructor call;
        // this is how ShareRouteHandler sees share dialog routes.
        AHRouter.registerInterceptor(new ShareRouteHandler());
        // The thumb processor is kept in defaultChannelHandler and also added to the list, so the
        // same instance is reachable both ways. The list keeps insertion order, so these four stay
        // ahead of anything added later through addInterceptor.
        defaultChannelHandler = new ThumbProcessor();
        addInterceptor(new UnsafeUrlChannelFilter());
        addInterceptor(new SdkChannelFilter());
        addInterceptor(defaultChannelHandler);
        addInterceptor(new DynamicShareProcessor());

        qrCodeGenerator = new ZxingQrCodeGenerator();
    }

    /**
     * Built on first request when none was set; setTracker(null) makes the next call create a
     * fresh ManagerShareTracker.
     */
    public BaseShareTracker getTracker() {
        if(tracker == null) {
            tracker = new ManagerShareTracker(this);
        }
        return tracker;
    }

    public void setTracker(BaseShareTracker tracker) {
        this.tracker = tracker;
    }

    public ShareDialogOpenListener getDialogOpenListener() {
        return dialogOpenListener;
    }

    public void setDialogOpenListener(ShareDialogOpenListener dialogOpenListener) {
        this.dialogOpenListener = dialogOpenListener;
    }

    public ShareDataProcessor getDefaultChannelHandler() {
        return defaultChannelHandler;
    }

    public QrCodeGenerator getQrCodeGenerator() {
        return qrCodeGenerator;
    }

    /**
     * Parsed on first use only; if loadConfig returns null, the field stays null and the next call
     * tries again.
     */
    public AHShareConfig getDefaultConfig() {
        if(defaultConfig == null) {
            defaultConfig = ShareConfigParser.loadConfig("default_share_config.json");
        }
        return defaultConfig;
    }

    /**
     * Returns the live list, so callers that add or remove entries change what the manager holds.
     */
    public List<ShareDataProcessor> getInterceptors() {
        return interceptors;
    }

    /**
     * 添加分享数据处理器
     * @param share_viewHandler
     */

    public void addInterceptor(ShareDataProcessor share_viewHandler) {
        this.interceptors.add(share_viewHandler);
    }

    public void addCallback(ShareCallback shareCallback) {
        this.callbacks.add(shareCallback);
    }

    /**
     * Keyed by config.bizType: a later config with the same bizType replaces the earlier one.
     */
    public void addConfig(AHShareConfig config) {
        configs.put(config.bizType, config);
    }


    /**
     * The map is created on the first registration, which is why getViewHandler treats a null map
     * as no handler.
     */
    public void putViewHandler(String bizType, ShareViewHandler handler) {
        if (viewHandlers == null) {
            viewHandlers = new HashMap<>();
        }
        viewHandlers.put(bizType, handler);
    }

    public ShareViewHandler getViewHandler(String bizType) {
        if (viewHandlers == null) {
            return null;
        }

        return viewHandlers.get(bizType);
    }

    public AHShareConfig getConfig(String bizType) {
        return configs.get(bizType);
    }

    /**
     * 按渠道获取全局分享处理器
     * @return
     */
    public ShareHandler getChannelHandler(String channel) {
        return channelHandlers.get(channel);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public TempShareConfig getTempConfig() {
        return tempConfig;
    }

    public void clearTempConfig() {
        this.tempConfig = null;
    }

    /**
     * Empties the map but keeps it allocated, so later putViewHandler calls reuse it.
     */
    public void clearViewHandlers() {
        if (viewHandlers != null) {
            viewHandlers.clear();
        }
    }
}

/*
 * Routes a tapped share channel to the handler that performs the share. dispatchClick looks in
 * three places in a fixed order: the temporary config from ShareSettings, then ShareManager's
 * global channel handlers, then this presenter's built-in map, so an earlier source overrides a
 * later one for the same channel. The callback set through setCallback is passed to whichever
 * handler runs, and it also receives the error when none matches.
 */
package com.briretec.share.core;

import android.content.Context;
import android.widget.Toast;

import com.briretec.share.core.handler.CopyUrlShareHandler;
import com.briretec.share.core.handler.ImGroupShareHandler;
import com.briretec.share.core.handler.ImageSaveShareHandler;
import com.briretec.share.core.handler.PlatformShareHandler;
import com.briretec.share.core.handler.PosterShareHandler;
import com.briretec.share.core.handler.ShareHandler;
import com.briretec.share.core.model.ShareChannelItem;
import com.briretec.share.core.model.ShareData;
import com.briretec.share.core.model.ShareSettings;
import com.briretec.share.core.model.TempShareConfig;
import com.briretec.share.core.util.ShareLog;

import java.util.HashMap;
import java.util.Map;

public class SharePresenter {

    private ShareSettings settings;
    private ShareCallback callback;

    //handler 部分
    private PlatformShareHandler defaultHandler;
    Map<String, ShareHandler> handlerMap = new HashMap<>();

    public SharePresenter(ShareSettings settings) {
        this.settings = settings;
        defaultHandler = new PlatformShareHandler();
        // One PlatformShareHandler instance serves nine keys, the six app channels and three
        // image_ variants, so any state it holds is shared among them.
        handlerMap.put("wechat", defaultHandler);
        handlerMap.put("wechat_friends", defaultHandler);
        handlerMap.put("qq", defaultHandler);
        handlerMap.put("qzone", defaultHandler);
        handlerMap.put("dingding", defaultHandler);
        handlerMap.put("alipay", defaultHandler);

        handlerMap.put("copy_url", new CopyUrlShareHandler());
        handlerMap.put("poster", new PosterShareHandler());
        handlerMap.put("im_group", new ImGroupShareHandler());
        handlerMap.put("image_wechat", defaultHandler);
        handlerMap.put("image_wechat_friends", defaultHandler);
        handlerMap.put("image_alipay", defaultHandler);
        handlerMap.put("image_save", new ImageSaveShareHandler());
    }

    /**
     * Needs to be called before dispatchClick, whose no-handler branch calls onError on this field
     * directly.
     */
    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void dispatchClick(Context context, ShareChannelItem item, ShareData data) {
        String channel = item.getChannel();

        // 先找临时配置，有则使用
        TempShareConfig tempShareConfig = settings.getTempShareConfig();
        // A temp map that lacks the channel falls through to the global lookup instead of ending
        // the dispatch.
        if (tempShareConfig != null && tempShareConfig.getHandlerMap() != null) {
            ShareHandler tempHandler = tempShareConfig.getHandlerMap().get(channel);
            if (tempHandler != null) {
                // 执行分享动作
                tempHandler.share(context, item, data, callback);
                return;
            }
        }

        // 查找ShareManager 下全局配置
        ShareHandler h = ShareManager.getInstance().getChannelHandler(channel);
        if (h != null) {
            // 执行分享动作
            h.share(context, item, data, callback);
            return;
        }

        // 不是临时配置，继续在默认配置中找
        h = handlerMap.get(channel);
        if (h != null) {
            // 执行分享动作
            h.share(context, item, data, callback);
        } else {
            // The toast appears only with logging enabled; the error callback and the log line
            // happen either way.
            if (ShareLog.isEnabled()) {
                Toast.makeText(context, "未找到分享处理器：channel:" + channel, Toast.LENGTH_LONG).show();
            }
            callback.onError(-3, "未找到分享处理器", null);
            ShareLog.logInfo("AHSharePresenter", "panelClickHandler not found, channel:" + channel);
        }
    }

}

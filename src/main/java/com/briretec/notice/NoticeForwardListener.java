/*
 * Forwards IM notices to Flutter: each AHIMNotice is turned into a Map by a JSON round trip and
 * sent as an "onNewNotice" event. A non-empty extensions string is parsed into a nested Map. If
 * that parse fails, the map keeps what serialization produced. A failure on one notice skips only
 * that notice, and the rest are still sent.
 */
package com.briretec.notice;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.im.callback.NoticeListener;
import com.briretec.im.model.AHIMNotice;

import java.util.List;
import java.util.Map;

class NoticeForwardListener extends NoticeListener {
    final NoticePlugin plugin;

    NoticeForwardListener(NoticePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onNotice(List<AHIMNotice> items) {
        for(AHIMNotice item:items){
            try {
                Map notice = JSON.parseObject(JSON.toJSONString(item), Map.class);
                if(!TextUtils.isEmpty(item.extensions)){
                    try{
                        notice.put("extensions", JSON.parseObject(item.extensions, Map.class));
                    } catch (Exception e){
                    }
                }
                plugin.sendEvent("onNewNotice", notice);
            } catch (Exception e){
            }
        }
    }
}

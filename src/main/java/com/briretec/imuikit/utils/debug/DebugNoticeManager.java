/*
 * Receives instruction notices from the IM service while debug mode is on and parses each notice's
 * content as JSON into a DebugEvent. Each event goes to every registered entry whose title and
 * content equal the event's domain and type, and whose hint equals the subType or is null. One
 * lazily created instance owns the entry list, which starts with the IM/JUMP entry for
 * JumpEventHandler. register() has to run again whenever debug mode changes. An event with a next
 * link has that link dispatched one second later, so a chain plays out step by step.
 */
package com.briretec.imuikit.utils.debug;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.im.AHIMServiceFactory;
import com.briretec.im.callback.NoticeListener;
import com.briretec.im.model.AHIMNotice;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DebugNoticeManager extends NoticeListener {
    /**
     * Handler() binds to the looper of the thread that first calls getInstance; delayed chain
     * steps run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Entries are matched in insertion order, and duplicates are allowed, so each duplicate fires.
     */
    private List<DebugEntry> handlers = new ArrayList<>();

    private DebugNoticeManager() {
        registerBuiltinHandlers();
    }

    private void registerBuiltinHandlers() {
        // A null hint acts as a wildcard, so this entry receives every JUMP subtype in the IM
        // domain.
        addHandler("IM", "JUMP", null, new JumpEventHandler(this));
    }

    private static class NoticeManagerHolder {
        private static final DebugNoticeManager INSTANCE = new DebugNoticeManager();
    }

    public static DebugNoticeManager getInstance() {
        return NoticeManagerHolder.INSTANCE;
    }

    public void register() {
        if (AHIMServiceFactory.getHandler() == null) {
            return;
        }
        // Always detach first, then listen again only while debug mode is on
        AHIMServiceFactory.getHandler().removeNoticeListener("ALIDOC", "AHINSTRUCTION", this);
        if (DebugSettings.isDebugMode()) {
            AHIMServiceFactory.getHandler().addNoticeListener("ALIDOC", "AHINSTRUCTION", this);
        }
    }

    @Override
    public void onNotice(List<AHIMNotice> list) {
        // The mode is checked again for each batch, so notices delivered after debug mode is
        // switched off are dropped.
        if (!DebugSettings.isDebugMode()) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        for (AHIMNotice item : list) {
            handleNotice(item);
        }
    }

    public void addHandler(String title, String content, String hint, DebugEventListener listener) {
        handlers.add(new DebugEntry(title, content, hint, listener));
    }

    public void removeHandler(String title, String content, String hint, DebugEventListener listener) {
        for (Iterator<DebugEntry> it = handlers.iterator(); it.hasNext();) {
            DebugEntry entry = it.next();
            // Removal needs all three strings to be equal and the very same listener instance, and
            // it removes every matching duplicate.
            if (TextUtils.equals(title, entry.title) && TextUtils.equals(content, entry.content)
                    && TextUtils.equals(hint, entry.hint)
                    && listener == entry.listener) {
                it.remove();
            }
        }
    }

    private void handleNotice(AHIMNotice item) {
        if (item == null || TextUtils.isEmpty(item.content)) {
            return;
        }
        try {
            // Malformed content is logged and skipped; the remaining notices in the batch are
            // still handled.
            DebugEvent debugEvent = JSON.parseObject(item.content, DebugEvent.class);
            dispatchEvent(debugEvent);
        } catch (Exception e) {
            LogFacade.error("IMDebugNoticeManager", "解析指令失败" + e.getMessage());
        }
    }

    void dispatchEvent(DebugEvent debugEvent) {
        if (debugEvent == null) {
            return;
        }
        for (DebugEntry entry : handlers) {
            if (TextUtils.equals(debugEvent.domain, entry.title) && TextUtils.equals(debugEvent.type, entry.content)
                && (TextUtils.equals(debugEvent.subType, entry.hint) || entry.hint == null)) {
                if (entry.listener != null) {
                    entry.listener.onMessageEvent(debugEvent.domain, debugEvent.type, debugEvent.subType, debugEvent);
                }
            }
        }
        if (debugEvent.next != null) {
            // The next event is dispatched even if no entry matched; a chain of three events fires
            // at about 0 s, 1 s and 2 s.
            handler.postDelayed(new DispatchEventTask(this, debugEvent), 1000);
        }
    }
}

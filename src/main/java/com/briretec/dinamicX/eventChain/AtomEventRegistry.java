/*
 * Maps each action type name to a factory that makes the action for that type. EventChainExecutor
 * reads this map directly whenever it executes an atom event, so an entity's type field must equal
 * one of these keys or that branch of the chain stops with a logged error.
 */
package com.briretec.dinamicX.eventChain;

import android.text.TextUtils;

import com.briretec.dinamicX.eventChain.action.AtomEventActionFactory;
import com.briretec.dinamicX.eventChain.tracking.CacheAction;
import com.briretec.dinamicX.eventChain.tracking.LoadingAction;
import com.briretec.dinamicX.eventChain.tracking.LoginAction2;
import com.briretec.dinamicX.eventChain.tracking.MtopAction;
import com.briretec.dinamicX.eventChain.tracking.NotificationAction;
import com.briretec.dinamicX.eventChain.tracking.PopAction;
import com.briretec.dinamicX.eventChain.tracking.RouterAction;
import com.briretec.dinamicX.eventChain.tracking.StorageAction;
import com.briretec.dinamicX.eventChain.tracking.ToastAction;
import com.briretec.dinamicX.eventChain.tracking.UtTrackEventHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 原子事件注册表
 */
public class AtomEventRegistry {

    /**
     * 原子事件注册表
     */
    static Map<String, AtomEventActionFactory> factories;

    static {
        // Built once when the class loads, with the built-in names; later register calls add to or
        // replace these entries.
        factories = new HashMap<>();
        factories.put("notification", new NotificationAction.NotificationActionFactory());
        factories.put("cache", new CacheAction.CacheActionFactory());
        factories.put("router", new RouterAction.RouterActionFactory());
        factories.put("mtop", new MtopAction.MtopActionFactory());
        factories.put("toast", new ToastAction.ToastActionFactory());
        factories.put("userTrack", new UtTrackEventHandler.UtTrackHandlerFactory());
        factories.put("pop", new PopAction.PopActionFactory());
        factories.put("kv_storage", new StorageAction.StorageActionFactory());
        factories.put("loading", new LoadingAction.LoadingActionFactory());

        // The key login maps to LoginAction2, so the number in the class name never shows up in
        // the event JSON.
        factories.put("login", new LoginAction2.LoginActionFactory()); // 登录
    }

    /**
     * Adds or replaces the factory for a name; registering an existing name such as toast
     * overrides the built-in factory, and an empty name or a null factory is ignored without any
     * message.
     */
    public static void register(String actionName, AtomEventActionFactory factory) {
        if (!TextUtils.isEmpty(actionName) && factory != null) {
            factories.put(actionName, factory);
        }
    }

}

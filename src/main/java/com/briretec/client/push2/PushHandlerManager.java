package com.briretec.client.push2;

import com.briretec.client.PushMessageHook;
import com.briretec.client.model.PushBaseModel;
import com.briretec.client.receiver.IntentReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The hooks every arriving push goes through: each may change the message first (preprocess, for
 * example to hide its notification), then each is handed the result (onMessage). Click handlers
 * registered here go to PushClickRouter.
 */
public class PushHandlerManager {
    private static final PushHandlerManager INSTANCE = new PushHandlerManager();
    private final List<PushMessageHook> hooks = new CopyOnWriteArrayList<>();

    public static PushHandlerManager getInstance() {
        return INSTANCE;
    }

    public void addHandler(PushMessageHook hook) {
        registerHook(hook);
    }

    public void addHandler(IntentReceiver clickHandler) {
        PushClickRouter.getInstance().addHandler(clickHandler);
    }

    public void registerHook(PushMessageHook hook) {
        if (hook != null && !hooks.contains(hook)) {
            hooks.add(hook);
        }
    }

    public void unregisterHook(PushMessageHook hook) {
        hooks.remove(hook);
    }

    public PushBaseModel process(PushBaseModel model) {
        PushBaseModel result = model;
        for (PushMessageHook hook : hooks) {
            result = hook.preprocess(result);
        }
        return result;
    }

    public void save(PushBaseModel model) {
        for (PushMessageHook hook : hooks) {
            hook.onMessage(model);
        }
    }
}

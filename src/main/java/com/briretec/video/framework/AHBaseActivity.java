/*
 * Base activity that routes int-coded actions through handlers. handleAction itself takes 507 and
 * 508, which add or remove a handler in this activity's list; every other code goes to
 * dispatchEvent. That tries the controller first, then this activity's handlers, then a static
 * global list shared by all activities. A visited-id list carried in the params stops an event
 * from looping back into the same activity. Permission and activity results are turned into
 * actions 511 and 512.
 */
package com.briretec.video.framework;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.briretec.video.app.MediaContext;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.base.actions.ALHActivityActions;
import com.briretec.video.framework.base.actions.ExtendedActions;
import com.briretec.video.framework.control.ALHBaseController;
import com.briretec.video.framework.model.camera.CameraConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AHBaseActivity extends AppCompatActivity implements ActionHandler {
    /**
     * Shared by every instance; starts with one ExtendedActions and also holds each activity that
     * has called register.
     */
    private static final List<ActionHandler> globalListeners;

    static {
        globalListeners = new ArrayList<>();
        globalListeners.add(new ExtendedActions());
    }

    /**
     * Per-activity handlers, changed through actions 507 and 508.
     */
    protected List<ActionHandler> listeners = new ArrayList<>();
    private ALHBaseController controller;
    /**
     * Marks this activity in an event's VISITED_IDS list.
     */
    protected final int activityId = this.hashCode();
    protected CameraConfig config;
    /**
     * Scratch list that lets dispatchToListener run a single handler through dispatchToListeners;
     * it is cleared after each use.
     */
    private final List<ActionHandler> localListeners = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller exists only from here on, so dispatchEvent has one only after onCreate
        // has run.
        controller = new ALHActivityActions(this);
        parseIntentConfig();
    }

    /**
     * Puts this activity into the global list, where other activities' dispatches reach it once
     * their own handlers decline. Registering twice adds it twice, and unregister removes one
     * entry.
     */
    public void register() {
        globalListeners.add(this);
    }

    public void unregister() {
        globalListeners.remove(this);
    }

    /**
     * Reads the "config" parcelable extra and passes it to MediaContext when present; otherwise
     * config stays null.
     */
    protected void parseIntentConfig() {
        if (getIntent() != null) {
            config = getIntent().getParcelableExtra("config");
            if (config != null) {
                // 数据传递，初始化camera config
                MediaContext.setListener(config);
            }
        }
    }

    @Override
    public boolean handleAction(int actionCode, EventParams actionParams, EventParams envParams) {
        // 507 and 508 count as handled, so thanks to the short-circuit below they are never
        // dispatched further.
        boolean handled = false;
        switch (actionCode) {
            case 507:
                listeners.add(EventParams.get(actionParams, EventKeys.SOURCE, ActionHandler.class, null));
                handled = true;
                break;
            case 508:
                listeners.remove(EventParams.get(actionParams, EventKeys.SOURCE, ActionHandler.class, null));
                handled = true;
                break;
            default:
                break;
        }
        return handled || dispatchEvent(actionCode, actionParams, envParams);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EventParams params = EventParams.obtain();
        params.put(EventKeys.SOURCE, requestCode);
        params.put(EventKeys.PAYLOAD, Arrays.asList(permissions));
        // FLAG false keeps dispatchToListeners calling every handler in a list even after one
        // accepts, so each one sees the result.
        params.put(EventKeys.FLAG, false);
        // grantResults is boxed into a list for DATA, e.g. {0, -1} becomes [0, -1].
        List<Integer> data = new ArrayList<>();
        for (int i : grantResults) {
            data.add(i);
        }
        params.put(EventKeys.DATA, data);
        handleAction(511, params, null);
        params.recycle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity result goes out as action 512 with request code, result code, intent and
        // sender, again with FLAG false.
        EventParams.obtain()
                .put(EventKeys.SOURCE, requestCode)
                .put(EventKeys.PAYLOAD, resultCode)
                .put(EventKeys.DATA, data)
                .put(EventKeys.SENDER, this)
                .put(EventKeys.FLAG, false)
                .sendTo(this, 512)
                .recycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The global list is static and outlives this activity, so the activity removes itself
        // here.
        unregister();
    }

    protected boolean dispatchEvent(int actionCode, EventParams actionParams, EventParams envParams) {
        boolean create = false;
        boolean handled = false;
        // Params are created when absent so the visited list and HANDLED mark have a home, and
        // they are recycled at the end only if created here.
        if (actionParams == null) {
            actionParams = EventParams.obtain();
            create = true;
        }
        final EventParams fActionParams = actionParams;
        List<Integer> visiteds = EventParams.get(fActionParams, EventKeys.VISITED_IDS, List.class, null);
        if (visiteds == null) {
            visiteds = new ArrayList<>();
            fActionParams.put(EventKeys.VISITED_IDS, visiteds);
        } else if (visiteds.contains(activityId)) {
            return EventParams.get(fActionParams, EventKeys.HANDLED, Boolean.class, false);
        }

        visiteds.add(activityId);
        // dispatch event to local listeners
        if (dispatchToListener(actionCode, fActionParams, envParams, controller) || dispatchToListeners(actionCode, fActionParams, envParams, listeners)) {
            handled = true;
        }
        if (!handled) {
            // Global handlers run only when neither local stage accepted.
            handled = dispatchToListeners(actionCode, fActionParams, envParams, globalListeners);
        }

        if (create) {
            fActionParams.recycle();
        }

        return handled;
    }


    private boolean dispatchToListener(int actionCode, EventParams actionParams, EventParams envParams, ActionHandler listener) {
        localListeners.add(listener);
        boolean handled = dispatchToListeners(actionCode, actionParams, envParams, localListeners);
        localListeners.clear();
        return handled;
    }

    /**
     * Each accepting handler sets HANDLED in the params. FLAG defaults to true, so the first
     * acceptance ends the loop. With FLAG false the result is whatever the last handler returned,
     * while HANDLED stays true if any earlier one accepted.
     */
    private boolean dispatchToListeners(int actionCode, EventParams actionParams, EventParams envParams, List<ActionHandler> listeners) {
        boolean handled = false;
        boolean flag;
        for (ActionHandler listener : listeners) {
            handled = listener.handleAction(actionCode, actionParams, envParams);
            if (!handled) {
                continue;
            }
            actionParams.put(EventKeys.HANDLED, true);
            flag = EventParams.get(actionParams, EventKeys.FLAG, Boolean.class, true);
            if (flag) {
                break;
            }
        }
        return handled;
    }

    public CameraConfig getConfig() {
        return config;
    }

    public ALHBaseController getController() {
        return controller;
    }
}

/*
 * Answers numbered actions against one activity. It can put the activity, its base or application
 * context, or its config into output under EventKeys.DATA. It can also add or remove a lifecycle
 * observer taken from input, finish the activity, or walk the window's view tree. Any action this
 * switch does not claim is passed on to ALHBaseController.handleAction. The constructor stores the
 * activity as host and registers this object as an observer of that activity's lifecycle.
 */
package com.briretec.video.framework.base.actions;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.LifecycleObserver;

import com.briretec.video.framework.AHBaseActivity;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.control.ALHBaseController;

public class ALHActivityActions extends ALHBaseController {

    private final AHBaseActivity activity;

    public ALHActivityActions(AHBaseActivity activity) {
        this.activity = activity;
        setHost(activity);
        activity.getLifecycle().addObserver(this);
    }

    @Override
    public boolean handleAction(int action, EventParams input, EventParams output) {
        // Starts true so that a matched case only has to clear it when the action should still
        // reach the super class.
        boolean actionHandled = true;

        switch (action) {
            case 500: // activity context
                // The query actions 500, 501, 502 and 509 write nothing when output is null, but
                // they still count as handled.
                if (output != null) {
                    output.put(EventKeys.DATA, activity);
                }
                break;
            case 501: // base context
                if (output != null) {
                    output.put(EventKeys.DATA, activity.getBaseContext());
                }
                break;
            case 502: // application context
                if (output != null) {
                    output.put(EventKeys.DATA, activity.getApplicationContext());
                }
                break;
            case 509: // activity config
                if (output != null) {
                    output.put(EventKeys.DATA, activity.getConfig());
                }
                break;

            case 505: // add lifecycle observer
                if (input != null) {
                    activity.getLifecycle().addObserver(EventParams.get(input, EventKeys.DATA, LifecycleObserver.class, null));
                }
                break;
            case 506: // remove lifecycle observer
                if (input != null) {
                    activity.getLifecycle().removeObserver(EventParams.get(input, EventKeys.DATA, LifecycleObserver.class, null));
                }
                break;

            case 510: // dispatch to window views
                // The result is whether some view in the window tree reported handling the action.
                actionHandled = dispatchToWindow(input, output);
                break;

            // Finishing does not claim the action, so the super class also receives 1129
            // afterwards.
            case 1129: // finish, then let the super class handle it as well
                activity.finish();
                actionHandled = false;
                break;

            default:
                actionHandled = false;
                break;
        }

        // Because of the short-circuit, super.handleAction runs only when actionHandled is false.
        // For example, 500 returns true without reaching the super class, while 1129 and unknown
        // actions are passed on to it.
        return actionHandled || super.handleAction(action, input, output);
    }

    protected boolean dispatchToWindow(EventParams event, EventParams result) {
        Window window = activity.getWindow();
        return dispatchToView(window.getDecorView(), event, result);
    }

    /**
     * Depth-first in pre-order: the view itself is asked first, then each child in index order,
     * recursively.
     */
    protected boolean dispatchToView(View view, EventParams event, EventParams result) {
        // EventKeys.CONSUME_FIRST(boolean): true if only the first view that handles this action consumes it

        boolean consumeFirst = EventParams.get(event, EventKeys.CONSUME_FIRST, Boolean.class, true);
        // CONSUME_FIRST defaults to true, so unless input sets it to false, the walk stops at the
        // first receiver that returns true.
        boolean handled = false;

        if (view instanceof ActionReceiver) {
            // The action id is read from the event's ACTION key rather than from the action passed
            // to handleAction, and it is -1 when absent.
            int action = EventParams.get(event, EventKeys.ACTION, Integer.class, -1);
            handled = ((ActionReceiver) view).dispatchAction(action, event, result);
            // Only consume the event if handled and the consumeFirst flag has been set.
            if (handled && consumeFirst) {
                return true;
            }
        }

        if (view instanceof ViewGroup) {
            ViewGroup gview = (ViewGroup) view;
            for (int i = 0; i < gview.getChildCount(); i++) {
                // When CONSUME_FIRST is false, each child's result replaces handled. The return
                // value is then that of the last child visited, or this view's own result when it
                // has no children.
                handled = dispatchToView(gview.getChildAt(i), event, result);
                // Only consume the event if handled and the consumeFirst flag has been set.
                if (handled && consumeFirst) {
                    return true;
                }
            }
        }

        return handled;
    }

}

package com.briretec.video.framework.control;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.briretec.video.framework.markers.ActionMarker;
import com.briretec.video.framework.markers.StateMarker;

/**
 * A controller follows the lifecycle of the activity that hosts it, and tells the listeners
 * registered for an event when it fires ({@link Callback#onEvent}) or ends ({@link Callback#onEventFinal}).
 */
public interface IALHBaseController<Input extends ActionMarker, Output extends StateMarker> extends LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume();

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy();

    /**
     * Listener of one controller event: onInvoke when the event fires, onRelease when it ends.
     */
    abstract class Callback {

        public <T> void onEvent(T... params) {
            onInvoke(params);
        }

        public <T> void onEventFinal(T... params) {
            onRelease(params);
        }

        public <T> void onInvoke(T... params) {
        }

        public <T> void onRelease(T... params) {
        }
    }
}

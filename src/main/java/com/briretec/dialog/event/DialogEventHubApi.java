package com.briretec.dialog.event;

/**
 * Listener contract for the hub's int-typed dialog events, each carrying a message id.
 */
public interface DialogEventHubApi {
    interface Listener {
        void onEvent(int eventType, String message);
    }
}

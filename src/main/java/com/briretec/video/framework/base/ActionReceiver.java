package com.briretec.video.framework.base;

/**
 * ALHActivityActions walks the window's view tree and calls this on every implementing view.
 */
public interface ActionReceiver {

    /**
     * An action receiver could be a tree-node like view object.
     * Thus we use a dispatcher to send a new event to it.
     */
    boolean dispatchAction(int action, EventParams input, EventParams output);

}

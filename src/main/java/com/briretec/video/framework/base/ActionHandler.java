package com.briretec.video.framework.base;

/**
 * Returning false lets a caller fall back to another handler, as ALHActivityActions does with its
 * superclass.
 */
public interface ActionHandler {

    /**
     * 处理 action 。
     *
     * @param action The ACTION need to be handled.
     * @param input  The INPUT EventParams for the action
     * @param output The output of the action, may be null.
     * @return TRUE if the action accepted and processed.
     * FALSE if the action is ignored or not supported
     */
    boolean handleAction(int action, EventParams input, EventParams output);

}

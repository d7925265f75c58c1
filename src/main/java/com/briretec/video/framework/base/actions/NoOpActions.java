package com.briretec.video.framework.base.actions;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventParams;

/**
 * This ActionHandler handles no actions but simply ignores them.
 */
public class NoOpActions implements ActionHandler {

    /**
     * Always returns false, so callers treat every action as unhandled.
     */
    @Override
    public boolean handleAction(int action, EventParams input, EventParams output) {
        return false;
    }

}

/*
 * Adds no actions of its own: it returns true only when NoOpActions.handleAction does, and that
 * method as shown always returns false.
 */
package com.briretec.video.framework.base.actions;

import com.briretec.video.framework.base.EventParams;

public class ExtendedActions extends NoOpActions {


    @Override
    public boolean handleAction(int action, EventParams input, EventParams output) {
        if (super.handleAction(action, input, output)) {
            return true;
        }

        return false;
    }

}

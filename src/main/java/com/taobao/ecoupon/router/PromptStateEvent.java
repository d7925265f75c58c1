/*
 * EventBus payload telling the floating window manager whether prompting is enabled.
 */
package com.taobao.ecoupon.router;

public class PromptStateEvent {

    public boolean enabled;

    public PromptStateEvent(boolean enabled) {
        this.enabled = enabled;
    }

}

/*
 * Event that tells subscribers what started a login, with the two constants as the trigger types;
 * the constructor stores any string without checking it.
 */
package com.taobao.selvodor.eventBus;

/**
 * 登录、自动登录触发的 EventBus
 */
public class LoginTriggerEvent {

    public static final String TYPE_TRIGGER_AUTO_LOGIN = "TYPE_TRIGGER_AUTO_LOGIN";
    public static final String TYPE_TRIGGER_LOGIN = "TYPE_TRIGGER_LOGIN";

    private String triggerType;

    public LoginTriggerEvent(String triggerType) {
        this.triggerType = triggerType;
    }

    public String getTriggerType() {
        return triggerType;
    }

}

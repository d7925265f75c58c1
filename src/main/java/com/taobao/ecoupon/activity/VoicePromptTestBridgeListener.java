/*
 * Event handler that, whatever the event type and map, logs a warning and calls playPrompt with 1
 * and a null notice.
 */
package com.taobao.ecoupon.activity;

import com.briretec.client.uitils.EventListenerManager;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.voice.VoicePromptManager;

import java.util.Map;

class VoicePromptTestBridgeListener implements EventListenerManager.EventHandler {
    final PortalActivity activity;

    VoicePromptTestBridgeListener(PortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleEvent(String eventType, Map<String, String> map) {
        LogFacade.warn(activity.className, "Flutter Bridge VOICE_PROMPT_TEST_LISTEN ");
        VoicePromptManager.getInstance().playPrompt(1, null);
        // Always returns false, whatever the event.
        return false;
    }
}

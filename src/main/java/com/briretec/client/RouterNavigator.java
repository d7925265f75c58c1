/*
 * Answers any event, whatever its name, by opening the share dialog with the event's parameters on
 * the application context.
 */
package com.briretec.client;

import com.briretec.client.livebase.chat.EventListener;
import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.GlobalConfig;

import java.util.Map;

public class RouterNavigator implements EventListener {

    @Override
    public void onEvent(String name, Map<String, String> maps) {
        AHRouter.openShareDialog(GlobalConfig.getApplication(), maps);
    }
}

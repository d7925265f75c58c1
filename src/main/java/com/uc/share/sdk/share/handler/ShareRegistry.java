/*
 * Static map from task id to ShareHandler. register binds one handler to every given id, a later
 * registration for the same id replacing the earlier one. take removes the handler as it returns
 * it, so a second take for that id yields null.
 */
package com.uc.share.sdk.share.handler;

import java.util.HashMap;
import java.util.Map;

public class ShareRegistry {


    private static Map<String, ShareHandler> handlers = new HashMap<>();


    public static void register(ShareHandler handler, String... taskIds) {
        for (String taskId : taskIds) {
            handlers.put(taskId, handler);
        }
    }


    public static ShareHandler take(String taskId) {
        return handlers.remove(taskId);
    }

}

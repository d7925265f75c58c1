/*
 * Maps action name strings to handler instances, each built for one context and host, so a caller
 * can look up the handler for an action by name.
 */
package com.taobao.selvodor.consult;


import com.taobao.alijk.consult.ConsultImageAction;
import com.taobao.alijk.consult.PrescribeRevisitAction;
import com.taobao.alijk.consult.PrescriptionTemplateAction;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ActionRegistry {

    /**
     * Keys are exact action strings; registering again replaces the earlier handler under the same
     * key.
     */
    private Map<String, ActionHandler> handlers = new HashMap<>();

    public void registerHandlers(Context context, ConsultPageHost host) {
        handlers.put("Prescription.create", new PrescribeRevisitAction(context, host));
        handlers.put("Consult.quickReply", new PrescriptionTemplateAction(context, host));
        handlers.put("Camera.takePhoto", new ConsultImageAction(context, host));
        handlers.put("IllnessHistory.replenish", new IllnessHistoryHandler(context, host));
    }

    /**
     * Returns null for an unknown action, or for any action before registerHandlers has run.
     */
    public ActionHandler getHandler(String action) {
        return handlers.get(action);
    }
}

/*
 * Maps action names to DrBaseAction handlers so components can look up and run a handler by a name
 * carried in their data. init fills the map with four built-in handlers, each bound to the given
 * context and page container. registAction adds or replaces one entry, and getAction returns the
 * handler for a name, or null for an unknown name.
 */
package com.taobao.selvodor.component;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class ActionProvider {

    public static transient IpChange $ipChange;
    /**
     * Holds one handler per name, so a later put for the same key replaces the earlier one.
     * Calling init after registAction therefore overwrites custom handlers registered under any of
     * the four built-in names.
     */
    private Map<String, DrBaseAction> actionMap = new HashMap<>();

    public void init(Context context, IDrPageContainer drPageContainer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;Lcom/taobao/selvodor/component/IDrPageContainer;)V", new Object[]{this, context, drPageContainer});
            return;
        }
        actionMap.put("Prescription.create", new DrPrescriptionCreateAction(context, drPageContainer));
        actionMap.put("Consult.quickReply", new DrQuickReplyAction(context, drPageContainer));
        actionMap.put("Camera.takePhoto", new DrPhotoAction(context, drPageContainer));
        actionMap.put("IllnessHistory.replenish", new DrIllnessHistoryReplenishAction(context, drPageContainer));
    }

    public void registAction(String actionName, DrBaseAction baseAction) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registAction.(Ljava/lang/String;Lcom/taobao/selvodor/component/DrBaseAction;)V", new Object[]{this, actionName, baseAction});
        } else {
            actionMap.put(actionName, baseAction);
        }
    }

    public DrBaseAction getAction(String actionName) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (DrBaseAction) ipChange.ipc$dispatch("getAction.(Ljava/lang/String;)Lcom/taobao/selvodor/component/DrBaseAction;", new Object[]{this, actionName}) : actionMap.get(actionName);
    }
}

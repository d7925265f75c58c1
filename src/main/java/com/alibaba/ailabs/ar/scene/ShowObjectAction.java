package com.alibaba.ailabs.ar.scene;

import org.json.JSONObject;

/**
 * What touching a show object does: type 11 switches to the scene named by to, type 12 opens the
 * page at to.
 */
public class ShowObjectAction {
    public int type;
    public String to;

    static ShowObjectAction fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ShowObjectAction action = new ShowObjectAction();
        action.type = json.optInt("type");
        action.to = json.optString("to", null);
        return action;
    }
}

/*
 * Parses a target's config into ordered scenes keyed by sceneId, each an ordered map of show
 * objects keyed by id, and tracks which scene is current. setTargetConfig, switchScene and clear
 * change this state. getSceneDirty tells the caller a rebuild is due, and setSceneDirty(false)
 * acknowledges it. Loading the same target again while it has scenes does nothing, so a switched
 * scene is not reset to the first.
 */
package com.alibaba.ailabs.ar.target;

import com.alibaba.ailabs.ar.scene.ShowObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The scenes of the tracked target, read from its config: {"alwaysShow":bool, "scenes":[{"sceneId":
 * "...", "showObjects":[...]}]}. The first scene is current until a touch action switches scenes;
 * any change marks the scene dirty so the renderer rebuilds it.
 */
public class TargetManager {
    private String currentTargetName;
    private final Map<String, Map<String, ShowObject>> scenes = new LinkedHashMap<>();
    private String currentSceneID = "";
    private boolean alwaysShow;
    private boolean sceneDirty;

    public void setTargetConfig(TargetObject targetObject) {
        // targetObject.jsonObject must be non-null, since config is dereferenced below. A config
        // with no scenes leaves scenes empty, so the same target is parsed again next time.
        if (targetObject.targetName.equals(currentTargetName) && !scenes.isEmpty()) {
            return;
        }
        clear();
        currentTargetName = targetObject.targetName;
        JSONObject config = targetObject.jsonObject;
        alwaysShow = config.optBoolean("alwaysShow", false);
        JSONArray sceneArray = config.optJSONArray("scenes");
        for (int i = 0; sceneArray != null && i < sceneArray.length(); i++) {
            JSONObject sceneJson = sceneArray.optJSONObject(i);
            if (sceneJson == null) {
                continue;
            }
            Map<String, ShowObject> objects = new LinkedHashMap<>();
            JSONArray objectArray = sceneJson.optJSONArray("showObjects");
            for (int j = 0; objectArray != null && j < objectArray.length(); j++) {
                JSONObject objectJson = objectArray.optJSONObject(j);
                if (objectJson != null) {
                    ShowObject object = ShowObject.fromJson(objectJson);
                    // Objects that share an id overwrite each other: the later one is kept, in the
                    // earlier one's position.
                    objects.put(object.getShowObjectID(), object);
                }
            }
            // A scene without a sceneId is keyed by its array index, so the third scene becomes
            // "2". A duplicate id replaces the earlier scene's objects.
            String sceneId = sceneJson.optString("sceneId", String.valueOf(i));
            scenes.put(sceneId, objects);
            // clear reset currentSceneID to empty, so the first scene stored becomes current.
            if (currentSceneID.isEmpty()) {
                currentSceneID = sceneId;
            }
        }
        // Set even when no scenes were parsed, so the renderer still clears out the old target's
        // nodes.
        sceneDirty = true;
    }

    /** An unknown scene id leaves the current scene. */
    public void switchScene(String sceneID) {
        if (sceneID != null && scenes.containsKey(sceneID) && !sceneID.equals(currentSceneID)) {
            currentSceneID = sceneID;
            sceneDirty = true;
        }
    }

    public String getCurrentSceneID() {
        return currentSceneID;
    }

    /** Null while no target config is loaded. */
    public Map<String, ShowObject> getCurrentShowObjects() {
        return scenes.get(currentSceneID);
    }

    public boolean getSceneDirty() {
        return sceneDirty;
    }

    public void setSceneDirty(boolean sceneDirty) {
        this.sceneDirty = sceneDirty;
    }

    public boolean isCurrentTargetAlwaysShow() {
        return alwaysShow;
    }

    public void clear() {
        scenes.clear();
        currentTargetName = null;
        currentSceneID = "";
        alwaysShow = false;
        sceneDirty = false;
    }
}

package com.alibaba.ailabs.ar.scene;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.alibaba.aivex.MagicAR;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The nodes of the current scene in the render engine (MagicAR): one node per show object, sized by
 * the target scale and placed relative to the target pose. Runs on the GL thread.
 */
public class Scene {
    private final Map<String, ShowObject> nodes = new HashMap<>();
    private final Set<String> texturedNodes = new HashSet<>();
    private final Map<String, Integer> videoTextures = new HashMap<>();
    private float scale = 1f;
    private ShowObjectAction touchAction;

    /**
     * Replaces the nodes with the given show objects.
     */
    public void updateScene(Map<String, ShowObject> showObjects, float scale) {
        clearNodes();
        this.scale = scale;
        if (showObjects == null) {
            return;
        }
        for (ShowObject object : showObjects.values()) {
            if (object.type == 5) {
                // models are created once their file is there, see updateModel
                nodes.put(object.getShowObjectID(), object);
                continue;
            }
            if (MagicAR.createObject(object.getShowObjectID(), object.type, object.width * scale,
                    object.height * scale, 0, 0, object.animation)) {
                nodes.put(object.getShowObjectID(), object);
            }
        }
    }

    /**
     * Each node's model matrix is the target pose moved by the node's offset.
     */
    public void updateTargetPose(float[] pose) {
        if (pose == null || pose.length < 16) {
            return;
        }
        for (ShowObject object : nodes.values()) {
            float[] model = new float[16];
            Matrix.translateM(model, 0, pose, 0, object.x * scale, object.y * scale, object.z * scale);
            MagicAR.updateObjectTransform(object.getShowObjectID(), model);
        }
    }

    /** Sets the image of a node once; true when it was set now. */
    public boolean updateImageNodeTexture(String showObjectID, Bitmap bitmap) {
        ShowObject object = nodes.get(showObjectID);
        if (object == null || texturedNodes.contains(showObjectID)) {
            return false;
        }
        MagicAR.updateImage(showObjectID, bitmap, object.width * scale, object.height * scale);
        texturedNodes.add(showObjectID);
        return true;
    }

    /**
     * Makes the texture a video node is drawn from, once; returns its GL name, or 0 when the node
     * is unknown or already has one.
     */
    public int updateVideoNodeTexture(String showObjectID, int width, int height, int target) {
        if (!nodes.containsKey(showObjectID) || videoTextures.containsKey(showObjectID)) {
            return 0;
        }
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        MagicAR.updateVideo(showObjectID, textures[0], textures[0], target);
        videoTextures.put(showObjectID, textures[0]);
        return textures[0];
    }

    /** Non-zero once per audio node: the caller then starts the sound. */
    public int updateAudioNodeTexture(String showObjectID) {
        if (!nodes.containsKey(showObjectID) || texturedNodes.contains(showObjectID)) {
            return 0;
        }
        texturedNodes.add(showObjectID);
        return 1;
    }

    /**
     * Loads a model node from its file: 0 loaded, 1 already loading/loaded, 2 failed. A model not
     * attached to the target is shown at the screen centre.
     */
    public int updateModel(ShowObject showObject, String path, boolean attachToTarget) {
        String id = showObject.getShowObjectID();
        if (texturedNodes.contains(id)) {
            return 1;
        }
        boolean created = MagicAR.createObject(id, showObject.type, showObject.width * scale,
                showObject.height * scale, 0, 0, path);
        if (!created) {
            return 2;
        }
        texturedNodes.add(id);
        MagicAR.setObjectVisible(id, true);
        return 0;
    }

    /**
     * The action of the object last touched; touches go to the engine, which reports none back in
     * this version, so there is none pending.
     */
    public ShowObjectAction getTouchAction() {
        ShowObjectAction action = touchAction;
        touchAction = null;
        return action;
    }

    public void lostFocus(int mode) {
        MagicAR.lostFocus(mode);
    }

    /** While content is shown on screen instead of on the target, the engine has no focus. */
    public void updateLostFocus() {
        MagicAR.lostFocus(0);
    }

    public void clearNodes() {
        for (String id : nodes.keySet()) {
            MagicAR.deleteObject(id);
        }
        if (!videoTextures.isEmpty()) {
            int[] names = new int[videoTextures.size()];
            int i = 0;
            for (int name : videoTextures.values()) {
                names[i++] = name;
            }
            GLES20.glDeleteTextures(names.length, names, 0);
        }
        nodes.clear();
        texturedNodes.clear();
        videoTextures.clear();
    }
}

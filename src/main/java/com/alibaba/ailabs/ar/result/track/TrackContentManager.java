/*
 * Caches downloaded content for the objects shown on a tracked target: decoded bitmaps and local
 * model file paths, each keyed by source URL. It also keeps per-target config objects, loads them
 * from targetPath/config on construction, and writes them back when clear runs. updateShowObjects
 * empties the caches and starts downloads whose listeners fill them, and the getters read whatever
 * has arrived. updateConfigTask adds a placeholder TargetObject and starts one TargetConfigTask at
 * a time; the callback then fills the placeholder or removes it. targetObjects is guarded by
 * locking on the map itself, while the two content caches and the flags are used without a lock.
 */
package com.alibaba.ailabs.ar.result.track;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.ailabs.ar.activity.ArCameraApplication;
import com.alibaba.ailabs.ar.download.DownloaderManager;
import com.alibaba.ailabs.ar.scene.ShowObject;
import com.alibaba.ailabs.ar.service.ARServiceControl;
import com.alibaba.ailabs.ar.target.ITargetConfigCallback;
import com.alibaba.ailabs.ar.target.TargetConfigTask;
import com.alibaba.ailabs.ar.target.TargetObject;
import com.alibaba.ailabs.ar.utils.ArLog;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackContentManager {
    public transient static IpChange $ipChange;
    private final static String TAG = TrackContentManager.class.getSimpleName();
    /**
     * Source URL to local file path of a finished model download, filled by modelDownloadListener.
     */
    private Map<String, String> modelContent = new HashMap<>();
    /**
     * Source URL to decoded bitmap, filled by imageDownloadListener.
     */
    private Map<String, Bitmap> bitmapContent = new HashMap<>();
    /**
     * Compared with the incoming target in updateShowObjects; handleRescan and clear reset it to
     * "".
     */
    private String currentTargetName = "";

    /**
     * Config per target name; also the lock object for every access to it.
     */
    private Map<String,TargetObject> targetObjects = new HashMap<>();

    private String serializePath = null;


    /**
     * Loads the saved configs synchronously on the calling thread; a missing or unreadable file is
     * caught and logged, and the map then starts empty.
     */
    public TrackContentManager(String targetPath) {
        serializePath = targetPath + "/config";
        diserializeHashConfigFromDisk();
    }

    /**
     * get bitmap content
     */
    public Bitmap getBitmap(String textureUrl) {
        Bitmap bitmap = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            bitmap = (Bitmap) ipChange.ipc$dispatch("getBitmap.(Ljava/lang/String;)Landroid/graphics/Bitmap;", new Object[]{this, textureUrl});
            return bitmap;
        }

        // Returns null until the image download has finished, for a URL it does not know, or when
        // decoding failed and null was stored.
        if (bitmapContent.containsKey(textureUrl)){
            bitmap = bitmapContent.get(textureUrl);
        }

        return bitmap;
    }

    /**
     * get model content
     */
    public String getModelPath(String modelUrl) {
        String result = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            result = (String) ipChange.ipc$dispatch("getModelPath.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, modelUrl});
            return result;
        }

        // Returns null until the model download has finished, or for a URL it does not know; ask
        // with the URL after replacement, since that is the URL the download was started with.
        if (modelContent.containsKey(modelUrl)){
            result = modelContent.get(modelUrl);
        }

        return result;
    }

    /**
     * 更新查询到的图像渲染内容
     */
    public void updateShowObjects(String target, Map<String, ShowObject> showObjects) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateShowObjects.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, target, showObjects});
            return;
        }

        // target must be non-null because equals is called on it; a repeat of the current target
        // is skipped only when its name is longer than one character.
        if (target.equals(currentTargetName) && target.length() > 1) {
            return;
        }

        // A null map returns before the caches are cleared, so the previous content stays
        // available.
        if (null == showObjects) {
            return;
        }

        // Clearing first drops the previous target's content, but a download started earlier can
        // still finish later and add its entry.
        bitmapContent.clear();
        modelContent.clear();

        for (ShowObject showObject : showObjects.values()) {
            // Types 0, 3 and 4 are fetched as images and type 5 as a model; any other type starts
            // no download.
            if (showObject.type == 0 || showObject.type == 3 || showObject.type == 4) {
                ArLog.d(TAG,"updateShowObjects: "+showObject);
                DownloaderManager.getInstance().startDownload(showObject.getShowObjectID(), showObject.sourceUrl, imageDownloadListener);
            }
            if (showObject.type == 5) {
                ArLog.d(TAG,"updateShowObjects: "+showObject);
                //check if need to replace the 3d model
                Track3dReplace replace = Track3dReplace.getInstance();
                // The URL is rewritten on the ShowObject itself, so the object, the download and
                // the modelContent key all use the replacement; getInstance runs first so the
                // replacement map is filled.
                showObject.sourceUrl =replace.findOldUrl(showObject.sourceUrl);

                DownloaderManager.getInstance().startDownload(showObject.getShowObjectID(), showObject.sourceUrl, modelDownloadListener);
            }
        }

    }

    /**
     * handle rescan
     */
    public void handleRescan() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleRescan.()V", new Object[]{this});
            return;
        }

        // With the name reset, the next updateShowObjects call reloads content even for the same
        // target.
        currentTargetName = "";
    }

    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clear.()V", new Object[]{this});
            return;
        }

        // Runs on a new thread, so clear returns before anything is saved or emptied.
        new Thread(new Runnable() {
            public transient static IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Saving happens under the same lock and before the map is emptied, so the configs
                // reach disk before they are dropped.
                synchronized (targetObjects) {
                    serializeHashConfigToDisk();
                    modelContent.clear();
                    bitmapContent.clear();
                    currentTargetName = "";
                    targetObjects.clear();
                }
            }
        }).start();
    }

    public void serializeHashConfigToDisk(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("serializeHashConfigToDisk.()V", new Object[]{this});
            return;
        }

        // An empty map writes nothing, which leaves any existing file on disk as it was.
        if (targetObjects.size() <=0){
            return;
        }
        // Only entries with a loaded jsonObject are kept, stored as JSON text; placeholders added
        // by asyncConfigTask are skipped.
        Map<String,String> configs = new HashMap<>();
        for (Map.Entry<String,TargetObject> entry:targetObjects.entrySet()){
            JSONObject object = entry.getValue().jsonObject;
            if (object ==null){
                continue;
            }
            configs.put(entry.getKey(),object.toString());
        }

        ObjectOutputStream objectOutputStream;
        try {
            // Overwrites the whole file with the current set; entries saved earlier but no longer
            // in the map are lost.
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(serializePath));
            objectOutputStream.writeObject(configs);
            objectOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Rebuilds a TargetObject for each saved name by parsing its stored JSON text; if one entry
     * fails to parse, the entries put before it stay in the map and the rest are skipped.
     */
    private void diserializeHashConfigFromDisk(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("diserializeHashConfigFromDisk.()V", new Object[]{this});
            return;
        }

        ObjectInputStream ipstream = null;
        try {
            ipstream = new ObjectInputStream(new FileInputStream(serializePath));
            // The cast is unchecked; the file is expected to hold the Map<String,String> written
            // by serializeHashConfigToDisk.
            Map<String,String> configs = (Map<String, String>) ipstream.readObject();
            for (Map.Entry<String,String> entry:configs.entrySet()){
                TargetObject obj = new TargetObject(entry.getKey());
                obj.jsonObject = new JSONObject(entry.getValue());
                targetObjects.put(entry.getKey(),obj);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            if (ipstream!=null) {
                try {
                    ipstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A failed download records nothing, so getModelPath keeps returning null for that URL.
     */
    private DownloaderManager.DownloadListener modelDownloadListener = new DownloaderManager.DownloadListener() {
        @Override
        public void onFinish(String id, String sourceUrl, String localFile, String realUrl) {
            ArLog.d(TAG,"downloaded 3d model "+id);
            modelContent.put(sourceUrl, localFile);
        }

        @Override
        public void onError(String id, String sourceUrl) {

        }
    };

    private DownloaderManager.DownloadListener imageDownloadListener = new DownloaderManager.DownloadListener() {
        @Override
        public void onFinish(String id, String sourceUrl, String localFile, String realUrl) {
            ArLog.d(TAG,"downloaded image "+id);
            try {
                // BitmapFactory.decodeFile returns null when the file cannot be decoded, and that
                // null is stored under the URL.
                Bitmap bitmap = BitmapFactory.decodeFile(localFile);
                bitmapContent.put(sourceUrl, bitmap);
            } catch (Exception e) {
                ArLog.d(TAG,"save bitmap failed");
            }
        }

        @Override
        public void onError(String id, String sourceUrl) {

        }
    };


    /**
     * ================================ async target query background ====================================
     * async task to get target config
     */

    private boolean isProcessingAsynConfigTask = false;

    /**
     * if should query the configuration online
     */
    public void updateConfigTask(String targetName,int requestType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateConfigTask.(Ljava/lang/String;I)V", new Object[]{this, targetName,new Integer(requestType)});
            return;
        }

        // When detect requests are disabled, the call returns with no request and no placeholder.
        if (!ARServiceControl.getInstance().isEnableDetectRequest()){
            return;
        }

        asyncConfigTask(targetName,requestType);

    }

    /**
     * get target config
     */
    public TargetObject getTargetConfig(String targetName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TargetObject) ipChange.ipc$dispatch("getTargetConfig.(Ljava/lang/String;)Lcom/alibaba/ailabs/ar/target/TargetObject;", new Object[]{this, targetName});
        }

        // While a request is in flight, null is returned for every target, including ones already
        // loaded.
        if (isProcessingAsynConfigTask){
            return null;
        }

        TargetObject targetObject = null;
        synchronized (targetObjects) {
            if (targetObjects.containsKey(targetName)){
                targetObject = targetObjects.get(targetName);
            }
        }
        return targetObject;

    }

    /**
     *  async config task
     */
    public void asyncConfigTask(String targetName,int requestType)  {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("asyncConfigTask.(Ljava/lang/String;I)V", new Object[]{this, targetName,new Integer(requestType)});
            return;
        }

        // Only one request can run at a time; a call made while one is running is dropped, not
        // queued.
        if (isProcessingAsynConfigTask) {
            return;
        }

        ArLog.d(TAG,"asyncConfigTask: doing the update task");
        synchronized (targetObjects) {
            // A placeholder lets the callback find the entry, while an existing entry keeps its
            // loaded config.
            if (!targetObjects.containsKey(targetName)) {
                targetObjects.put(targetName, new TargetObject(targetName));
            }
        }

        // Type 1 requests TARGET_AR_CONFIG_URL and type 2 requests TARGET_3D_CONFIG_URL, each with
        // the target name appended.
        switch (requestType){
            case 1:
                TargetConfigTask task = new TargetConfigTask(targetConfigCallback, targetName);
                task.execute(ArCameraApplication.TARGET_AR_CONFIG_URL+targetName);
                break;
            case 2:
                TargetConfigTask task1 = new TargetConfigTask(targetConfigCallback, targetName);
                task1.execute(ArCameraApplication.TARGET_3D_CONFIG_URL+targetName);
                break;
        }
        // Set after the task starts; onResult clears it again.
        isProcessingAsynConfigTask = true;
    }

    private ITargetConfigCallback targetConfigCallback = new ITargetConfigCallback() {
        public transient static IpChange $ipChange;

        @Override
        public void onResult(boolean isCancelled, String targetName,JSONObject json) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onResult.(ZLjava/lang/String;Lorg/json/JSONObject;)V", new Object[]{this, new Boolean(isCancelled),targetName,json});
                return;
            }

            // The flag is cleared first, so a new request can start whatever the outcome.
            isProcessingAsynConfigTask = false;
            // With no response, only a placeholder is removed; a config loaded earlier for the
            // target is kept.
            if (json == null) {
                synchronized (targetObjects) {
                    if (targetObjects.get(targetName) != null && targetObjects.get(targetName).jsonObject == null) {
                        targetObjects.remove(targetName);
                    }
                }
                return;
            }
            try {
               // A missing "success" or "result" key throws, and the empty catch then leaves the
               // placeholder in place; a missing width or height reads as 0 through optInt.
               boolean success  = json.getBoolean("success");
               JSONObject result = json.getJSONObject("result");
               int width = result.optInt("width");
               int height = result.optInt("height");
               synchronized (targetObjects) {
                   // On success the result and its size are stored on the entry; on failure the
                   // entry is removed only if it is still a placeholder.
                   if (success && targetObjects.containsKey(targetName) && result!= null) {
                       targetObjects.get(targetName).setJsonObject(result,width,height);
                   } else {
                       if (targetObjects.get(targetName) != null && targetObjects.get(targetName).jsonObject == null) {
                           targetObjects.remove(targetName);
                       }
                   }
               }
            }catch (Exception e){

            }
        }
    };

}

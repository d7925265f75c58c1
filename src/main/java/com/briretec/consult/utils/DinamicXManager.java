/*
 * Keeps one DinamicXEngine per name in a singleton map, creating engines on first request with a
 * shared configuration. It also fetches templates from an engine and schedules a download when the
 * cached copy is missing or has another version. getInstance creates the singleton and at once
 * registers an engine under "DOWNLOADER_ENGINE"; getDinamicXEngine fills the map lazily for other
 * names through createDinamicXEngine.
 */
package com.briretec.consult.utils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DinamicXManager {
    private static DinamicXManager dinamicXManager;
    public static transient IpChange $ipChange;

    /**
     * Name-to-engine registry; the shown code only adds entries and never removes them.
     */
    private Map<String,DinamicXEngine> engineMap = new HashMap<>();

    public static DinamicXManager getInstance(){
        IpChange change = $ipChange;
        if (change != null) {
            return (DinamicXManager) change.ipc$dispatch("getInstance.()Lcom/briretec/consult/utils/DinamicXManager;", new Object[0]);
        } else {
            if (dinamicXManager == null) {
                synchronized (DinamicXManager.class) {
                    if (dinamicXManager == null) {
                        dinamicXManager = new DinamicXManager();
                        // Runs after the field is assigned, so the null check inside
                        // createDinamicXEngine finds the instance and does not call getInstance
                        // again.
                        createDinamicXEngine("DOWNLOADER_ENGINE");
                    }
                }
            }
            return dinamicXManager;
        }
    }

    /**
     * Static so that getInstance can call it while setting up. If no instance exists yet it
     * creates one first, which also registers the downloader engine. It then builds a new engine
     * and stores it under engineName, replacing any entry already there.
     */
    private static DinamicXEngine createDinamicXEngine(String engineName){
        IpChange change = $ipChange;
        if (change != null) {
            return (DinamicXEngine) change.ipc$dispatch("createDinamicXEngine.(Ljava/lang/String;)Lcom/taobao/android/dinamicx/DinamicXEngine;", new Object[]{engineName});
        } else {
            if (dinamicXManager == null) {
                getInstance();
            }
            DXEngineConfig config = new DXEngineConfig.Builder("ali_hospital")
                    .withDowngradeType(2)
                    .build();
            DinamicXEngine engine = new DinamicXEngine(config);
            dinamicXManager.getEngineMap().put(engineName, engine);
            return engine;
        }
    }

    /**
     * Returns the engine registered under engineName, creating and registering one on first use of
     * that name.
     */
    public DinamicXEngine getDinamicXEngine(String engineName){
        IpChange change = $ipChange;
        if (change != null) {
            return (DinamicXEngine) change.ipc$dispatch("getDinamicXEngine.(Ljava/lang/String;)Lcom/taobao/android/dinamicx/DinamicXEngine;", new Object[]{this, engineName});
        } else {
            DinamicXEngine dxEngine = getEngineMap().get(engineName);
            if (dxEngine == null) {
                dxEngine = createDinamicXEngine(engineName);

            }
            return dxEngine;
        }
    }

    /**
     * Returns whatever the engine holds for the item now. When that is null or its version differs
     * from the requested one, it queues a download of the requested item. For example, if version
     * 5 is requested and 4 is cached, it returns 4 and queues 5, so callers must handle null or a
     * different version.
     */
    public DXTemplateItem fetchTemplate(DinamicXEngine engine, DXTemplateItem templateItem){
        IpChange change = $ipChange;
        if (change != null) {
            return (DXTemplateItem) change.ipc$dispatch("fetchTemplate.(Lcom/taobao/android/dinamicx/DinamicXEngine;Lcom/taobao/android/dinamicx/template/download/DXTemplateItem;)Lcom/taobao/android/dinamicx/template/download/DXTemplateItem;", new Object[]{this, engine, templateItem});
        } else {
            DXTemplateItem ret = engine.fetchTemplate(templateItem);
            if (ret == null || ret.version != templateItem.version) {
                List<DXTemplateItem> reDownLoadList = new ArrayList<>();
                reDownLoadList.add(templateItem);
                engine.downLoadTemplates(reDownLoadList);
            }
            return ret;
        }
    }

    private Map<String, DinamicXEngine> getEngineMap() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Map) change.ipc$dispatch("getEngineMap.()Ljava/util/Map;", new Object[]{this});
        } else {
            return engineMap;
        }
    }
}

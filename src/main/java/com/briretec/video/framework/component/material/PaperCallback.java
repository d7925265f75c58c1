/*
 * Download callback for PasterManager.fetchPasterList. Once the download reports back, it reads
 * paper/paper.json from the paster cache directory, parses it into material beans, adds them to
 * the type's data entry and then notifies listeners.
 */
package com.briretec.video.framework.component.material;

import com.briretec.video.framework.base.CachePaths;
import com.briretec.video.framework.component.material.audio.FileDownloader;
import com.briretec.video.framework.model.data.MaterialFilter;
import com.briretec.video.framework.model.data.material.ALHMaterialBean;
import com.briretec.video.framework.model.parser.PaperMaterialParser;
import com.briretec.video.framework.util.file.CoverImageUtils;

import org.json.JSONObject;

import java.util.List;

class PaperCallback implements FileDownloader.DownloadCallback {
    final PasterManager manager;
    final int type;

    PaperCallback(PasterManager pasterManager, int type) {
        manager = pasterManager;
        this.type = type;
    }

    @Override
    public void onResult(int result, String file, long size) {
       // The entry is looked up by the slot key at callback time, so a key set by a later
       // refreshPaster call decides where the beans go.
       MaterialFilter materialFilter = manager.getDataMap(type).get(manager.getSlot(type).key);
       String paperJson = CoverImageUtils.joinPath(CachePaths.getPasterPath(), "paper/paper.json");
        try {
            JSONObject paperMaterialJson = new JSONObject(CoverImageUtils.readFile(paperJson));
            List<ALHMaterialBean> paper = new PaperMaterialParser().parse(paperMaterialJson);
            // The beans go into the existing entry through addUnique. Any exception from reading,
            // parsing or adding ends the callback and sends no notification.
            materialFilter.addUnique(paper);
            manager.notifyListeners(true, type, true, manager.getSlot(type).key);
        } catch (Exception e) {
        }
    }
}

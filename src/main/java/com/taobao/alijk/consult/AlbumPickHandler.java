/*
 * Receives the album picker's result for a ConsultImageAction and hands each chosen file path to
 * its uploadFile, one upload per path; cancelling does nothing.
 */
package com.taobao.alijk.consult;

import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.diandian.util.LogFacade;

class AlbumPickHandler implements AlbumHelper.Callback {
    final ConsultImageAction owner;

    AlbumPickHandler(ConsultImageAction owner) {
        this.owner = owner;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void success(String[] filePaths) {
        // A null or empty selection returns before logging, so nothing is uploaded.
        if (filePaths == null || filePaths.length <= 0) {
            return;
        }
        LogFacade.buildMessage(owner.tag, "AlbumHelper", filePaths);
        for (String filePath : filePaths) {
            owner.uploadFile(filePath);
        }
    }
}

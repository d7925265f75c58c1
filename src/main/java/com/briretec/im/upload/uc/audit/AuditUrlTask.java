/*
 * Pairs a list of media items with the batch callback that AuditUrlBusiness notifies after
 * overwriting their URLs.
 */
package com.briretec.im.upload.uc.audit;

import com.briretec.im.AHIMMediaService;
import com.briretec.im.model.AHIMMediaInfo;

import java.util.List;

public class AuditUrlTask {
    /**
     * Read by index, so its order must match the order of URLs in the audit reply.
     */
    public List<AHIMMediaInfo> mediaList;
    public AHIMMediaService.MediaBatchCallback listener;

    public AuditUrlTask(List<AHIMMediaInfo> mediaList, AHIMMediaService.MediaBatchCallback listener) {
        this.mediaList=mediaList;
        this.listener=listener;
    }
}

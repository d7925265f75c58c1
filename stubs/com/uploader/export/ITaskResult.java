// Stand-in for the file uploader SDK (com.uploader.export). There is no upload server: a task's file
// is copied into a local store (uploads/ under the temp dir) and reported as uploaded there.
package com.uploader.export;

public interface ITaskResult {
    /** The upload service's answer, JSON. */
    String getBizResult();

    String getFileUrl();
}

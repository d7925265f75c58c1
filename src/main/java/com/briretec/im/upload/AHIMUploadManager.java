/*
 * Runs media preparation and upload on lazily created background pools. prepareMedia builds an OSS
 * path from user id, server time and a running counter, then passes file and path to a PrepareTask
 * on one pool. uploadFile wraps the paths in UploaderParams and runs an UploadTask on a second
 * pool, wrapping the listener in an UploadListenerCallback.
 */
package com.briretec.im.upload;

import com.briretec.im.dc.DCIMMsgContentType;
import com.briretec.im.dc.DCIMTimestamp;
import com.taobao.diandian.util.AHLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AHIMUploadManager {

    private static ThreadPoolExecutor sPrepareExecutor;
    private static ThreadPoolExecutor sUploadExecutor;

    private static ThreadPoolExecutor getPrepareExecutor() {
        if (sPrepareExecutor == null) {
            // With no core threads, zero keep-alive and an unbounded queue, a single worker runs
            // queued tasks in submission order and exits when the queue is empty.
            sPrepareExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        return sPrepareExecutor;
    }

    private static ThreadPoolExecutor getUploadExecutor() {
        if (sUploadExecutor == null) {
            sUploadExecutor = new ThreadPoolExecutor(0, 2, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        return sUploadExecutor;
    }

    /**
     * 上传图片或者语音
     *
     * @param ossPath   上传到OSS时候的文件路径,包括用户id,时间戳和文件名
     * @param filePath  要上传的文件路径
     * @param buType    文件类型
     * @param listener  上传回调
     */
    public static void uploadFile(String ossPath, String filePath, String buType, AHIMUploadListener listener) {
        AHLog.Logi("AHIMUploadManager", "uploadFile:filePath=" + filePath + ", ossPath=" + ossPath);
        // The biz type is fixed to alihealthdoc, and buType becomes the file type.
        UploaderParams uploaderParams = new UploaderParams(ossPath, filePath, "alihealthdoc", buType);
        new UploadTask(new UploadListenerCallback(listener)).executeOnExecutor(getUploadExecutor(), uploaderParams);
    }


    private static volatile long sMediaIndex = 0;

    /**
     * 准备多媒体消息：处理file -> ossPath
     *
     * @param userId       用户id
     * @param filePath     文件路径
     * @param typeCode     文件类型
     * @param prepCallback 准备结果回调
     */
    public static void prepareMedia(String userId, String filePath, int typeCode,
                                    PrepareCallback prepCallback) {
        // The counter keeps paths distinct when two files share a server timestamp.
        sMediaIndex++;
        String timeStamp = String.valueOf(DCIMTimestamp.getInstance().getServerTime());
        String ossPath;
        if (typeCode == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue()) {
            // Example: userId 42, time 123, index 3 and b.jpg give
            // diagnoseimages/android_upload_images_consult_42_123_3.jpg; a path with no dot uses
            // the whole path as extension.
            String extension = filePath.substring(filePath.lastIndexOf(".") + 1);
            ossPath = String.format("diagnoseimages/android_upload_images_consult_%s_%s_%d.%s", userId, timeStamp, sMediaIndex, extension);
        } else {
            // Every non-image type gets an audio path with a fixed mp3 extension.
            ossPath = String.format("diagnoseaudios/android_upload_audios_consult_%s_%s_%d.mp3", userId, timeStamp, sMediaIndex);
        }
        AHLog.Logi("AHIMUploadManager", "prepareMedia:filePath=" + filePath + ", ossPath=" + ossPath);
        new PrepareTask(prepCallback).executeOnExecutor(getPrepareExecutor(), filePath, ossPath);

    }
}

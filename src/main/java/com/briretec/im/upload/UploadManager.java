/*
 * Provides static entry points that start upload work on two lazily created executors.
 * prepareMedia builds the OSS object key, and for videos a cover key, and writes them into the
 * media option; it then runs a MediaPrepareTask on the single-thread executor. The upload methods
 * wrap their arguments in UploaderParams and run an UploadTask on the other executor. A static
 * counter, shared with generateImageOssPath, goes into every generated key together with a fresh
 * local id.
 */
package com.briretec.im.upload;

import com.briretec.im.dc.DCIMMsgContentType;
import com.briretec.im.utils.Utils;
import com.briretec.im.model.AHIMMediaOption;
import com.taobao.diandian.util.LogFacade;

import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UploadManager {

    /**
     * Incremented before each use, so the first generated key carries 1.
     */
    private volatile static long uploadCounter = 0;

    private static ThreadPoolExecutor singleThreadExecutor;
    private static ThreadPoolExecutor multiThreadExecutor;

    private static ThreadPoolExecutor getSingleThreadExecutor() {
        if (singleThreadExecutor == null) {
            // Has at most one worker and an unbounded FIFO queue, so preparation tasks run one at
            // a time in submission order; the zero keep-alive lets an idle worker exit right away.
            singleThreadExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        return singleThreadExecutor;
    }

    private static ThreadPoolExecutor getMultiThreadExecutor() {
        if (multiThreadExecutor == null) {
            multiThreadExecutor = new ThreadPoolExecutor(0, 2, 0L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        return multiThreadExecutor;
    }

    /**
     * 上传文件
     *
     * @param bizType
     * @param objectKey
     * @param filePath
     * @param bizId
     * @param callback
     */
    public static void uploadFile(String bizType, String objectKey, String filePath, String bizId,
                                  UploadCallback callback) {
        LogFacade.warn("AHIMUploadManager", "uploadFile:bizType=" + bizType + ", filePath=" + filePath
                + ", ossPath=" + objectKey);
        UploaderParams params = new UploaderParams(objectKey, filePath, bizType, bizId);
        new UploadTask(callback).executeOnExecutor(getMultiThreadExecutor(), params);
    }

    /**
     * 基于alihealth_im的channel上传文件
     *
     * @param objectKey
     * @param filePath
     * @param uploadId
     * @param sign
     * @param then
     * @param then1
     * @param callback
     */
    public static void uploadFileWithDefaultBiz(String objectKey, String filePath, String uploadId,
                                                String sign, String then, String then1, UploadCallback callback) {
        // Delegates with biz type "briretec_im", the same value AHIMUploadConfig uses by default;
        // then1 is passed on as bizId.
        uploadFileWithAusBiz("briretec_im", objectKey, filePath, uploadId, sign, then, then1, callback);
    }

    /**
     * 基于AUS的channel上传文件
     *
     * @param uploadType
     * @param objectKey
     * @param filePath
     * @param uploadId
     * @param sign
     * @param then
     * @param bizId
     * @param callback
     */
    public static void uploadFileWithAusBiz(String uploadType, String objectKey, String filePath, String uploadId,
                                            String sign, String then, String bizId, UploadCallback callback) {
        LogFacade.warn("AHIMUploadManager", "uploadFile:ausBizType=" + uploadType + ", filePath=" + filePath
                + ", ossPath=" + objectKey);
        UploaderParams params = new UploaderParams(objectKey, filePath, uploadType, uploadId, sign, then, bizId);
        new UploadTask(callback).executeOnExecutor(getMultiThreadExecutor(), params);
    }

    /**
     * 预处理多媒体(1:拷贝到扩展目录；2:压缩图片；3:获取视频第一帧并压缩)
     *
     * @param objectKeyPrefix objectKeyPrefix
     * @param msgOption 多媒体信息消息
     * @param callback 回调
     */
    public static void prepareMedia(String objectKeyPrefix, AHIMMediaOption msgOption, AHIMUploadConfig uploadConfig,
                                    MediaPrepareCallback callback) {
        uploadCounter++;
        String uniId = Utils.generateLocalId();
        String filePath = msgOption.localPath;
        String extension = filePath.substring(filePath.lastIndexOf(".") + 1);
        String ossPath = null;
        if (uploadConfig == null) {
            // A null config falls back to the defaults: biz "briretec_im" and prefix "lights".
            uploadConfig = new AHIMUploadConfig();
        }
        String generalPathPrefix = null;
        String dirName = null;
        // Each media kind uses its own configured prefix when one is set and otherwise
        // generalMediaPathPrefix; any content type other than image or video takes the audio
        // branch, including types that MediaPrepareTask later rejects.
        if (msgOption.contentType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue()) {
            if (uploadConfig.ausImagePathPrefix != null) {
                generalPathPrefix = uploadConfig.ausImagePathPrefix;
            } else {
                generalPathPrefix = uploadConfig.generalMediaPathPrefix;
            }
            dirName = "images";
        } else if (msgOption.contentType == DCIMMsgContentType.CONTENT_TYPE_VIDEO.getValue()) {
            if (uploadConfig.ausVideoPathPrefix != null) {
                generalPathPrefix = uploadConfig.ausVideoPathPrefix;
            } else {
                generalPathPrefix = uploadConfig.generalMediaPathPrefix;
            }
            dirName = "videos";
            if ("alihealthdoc".equals(uploadConfig.ausBizType)) {
                // For biz "alihealthdoc" the prefix is joined directly to the directory name, so
                // it must supply its own trailing slash; other biz types put a slash after the
                // prefix and join the directory name with an underscore.
                msgOption.thumbOssPath = String.format("%s%s/android_upload_%s_%s_%d_thumb.%s", generalPathPrefix, dirName, objectKeyPrefix, uniId, uploadCounter, "jpg");
            } else {
                msgOption.thumbOssPath = String.format("%s/%s_android_upload_%s_%s_%d_thumb.%s", generalPathPrefix, dirName, objectKeyPrefix, uniId, uploadCounter, "jpg");
            }
        } else {
            if (uploadConfig.ausAudioPathPrefix != null) {
                generalPathPrefix = uploadConfig.ausAudioPathPrefix;
            } else {
                generalPathPrefix = uploadConfig.generalMediaPathPrefix;
            }
            dirName = "audios";
        }
        // With the defaults, an image, objectKeyPrefix "p", local id ID and counter 3 give
        // "lights/images_android_upload_p_ID_3.jpg"; under "alihealthdoc" with prefix "docs/" the
        // key is "docs/images/android_upload_p_ID_3.jpg".
        if ("alihealthdoc".equals(uploadConfig.ausBizType)) {
            ossPath = String.format("%s%s/android_upload_%s_%s_%d.%s", generalPathPrefix, dirName, objectKeyPrefix, uniId, uploadCounter,
                    extension);
        } else {
            ossPath = String.format("%s/%s_android_upload_%s_%s_%d.%s", generalPathPrefix, dirName, objectKeyPrefix, uniId, uploadCounter,
                    extension);
        }
        // The option is changed in place; MediaPrepareTask reads this ossPath to choose its local
        // media path.
        msgOption.ossPath = ossPath;
        LogFacade.warn("AHIMUploadManager", "prepareMedia:filePath=" + filePath + ", ossPath=" + ossPath);
        new MediaPrepareTask(callback).executeOnExecutor(getSingleThreadExecutor(), msgOption);
    }

    /**
     * 生成OSS路径
     *
     * @param localPath 文件路径
     * @return OSS路径
     */
    public static String generateImageOssPath(String localPath) {
        uploadCounter++;
        String uniId = Utils.generateLocalId();
        String extension = localPath.substring(localPath.lastIndexOf(".") + 1);
        // Always uses "lights", "images" and an empty object key prefix, e.g. counter 4 and
        // extension png give "lights/images_android_upload__ID_4.png".
        return String.format(Locale.getDefault(), "%s/%s_android_upload_%s_%s_%d.%s", "lights", "images", "", uniId, uploadCounter, extension);
    }

}

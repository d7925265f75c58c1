/*
 * Manages the local media cache and media URL lookup for IM messages. A lazily created singleton
 * resolves one cache directory under the app's external or internal cache. File, thumbnail and
 * compressed-image paths are built under that directory, and clearCache trims it to a size limit
 * by deleting the oldest files first. fetchMediaUrls splits media ids between two remote lookups;
 * the mtop lookup copies returned URLs into the given AHIMMediaInfo objects and reports them
 * through MediaBatchCallback. compressImage decodes a downsampled bitmap, optionally rotates it
 * and writes a JPEG at the configured compress ratio.
 */
package com.briretec.im;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.ExifRotator;
import com.briretec.client.uitils.ImageHelper;
import com.briretec.im.business.TaobaoInstanceBusiness;
import com.briretec.im.dc.business.in.DCIMBaseInData;
import com.briretec.im.dc.business.out.DCIMGetMediaOutData;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMMediaInfo;
import com.briretec.im.upload.uc.audit.AuditUrlTask;
import com.briretec.im.upload.uc.business.AuditUrlBusiness;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 媒体管理
 */
public class AHIMMediaService {

    private static final String TAG = "AHIMMediaService";

    private static AHIMMediaService instance;
    /**
     * Resolved once by getMediaCacheDir and then reused, so later storage state changes are not picked
     * up.
     */
    private String cacheDir = null;

    /**
     * The private constructor forces callers to go through getInstance.
     */
    private AHIMMediaService() {

    }

    /**
     * 获取缓存目录存储路径
     */
    public String getMediaCacheDir() {
        if (TextUtils.isEmpty(cacheDir)) {
            // External cache is used when storage is mounted or non-removable and
            // getExternalCacheDir is non-null; otherwise the internal cache is used. Each result
            // ends with a slash, so getMediaPath can append a bare file name.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                if (GlobalConfig.getApplication().getExternalCacheDir() == null) {
                    cacheDir = GlobalConfig.getApplication().getCacheDir().getPath() + "/dc_im_media/";
                } else {
                    cacheDir = GlobalConfig.getApplication().getExternalCacheDir().getPath() + "/dc_im_media/";
                }
            } else {
                cacheDir = GlobalConfig.getApplication().getCacheDir().getPath() + "/dc_im_media/";
            }
        }
        return cacheDir;
    }

    public String getMediaPath(String fileName) {
        return getMediaCacheDir() + fileName;
    }

    /**
     * Inserts _thumb before the last dot of the full media path, so abc.jpg becomes
     * <cacheDir>abc_thumb.jpg. With no dot after position 0 the suffix is appended instead, so abc
     * becomes <cacheDir>abc_thumb.
     */
    public String getThumbPath(String fileName) {
        String filePath = getMediaPath(fileName);
        int index = filePath.lastIndexOf(".");
        if (index > 0) {
            filePath = filePath.substring(0, index) + "_thumb" + filePath.substring(index);
        } else {
            filePath = filePath + "_thumb";
        }
        return filePath;
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static AHIMMediaService getInstance() {
        if (instance == null) {
            synchronized (AHIMMediaService.class) {
                if (instance == null) {
                    instance = new AHIMMediaService();
                }
            }
        }
        return instance;
    }

    /**
     * 获取媒体资源地址信息
     *
     * @param mediaInfos
     * @param callback
     */
    public void fetchMediaUrls(List<AHIMMediaInfo> mediaInfos, AHIMCid cid, MediaBatchCallback callback) {
        // Entries with an empty mediaId are skipped. Entries with platform 1 in the LIGHTS_NEW
        // domain are collected for the audit request keyed by cid.cid. Every other entry becomes a
        // JSON item of mediaOssKey and mediaType for the mtop request. The same callback is handed
        // to both paths, each with its own subset, and no request is made for an empty subset.
        List<AHIMMediaInfo> taskList = new ArrayList<>();
        List<AHIMMediaInfo> ucList = new ArrayList<>();
        List<String> list = new ArrayList<>();
        JSONArray param = new JSONArray();
            for (AHIMMediaInfo mediaInfo : mediaInfos) {
                if (TextUtils.isEmpty(mediaInfo.mediaId)) continue;
                if (mediaInfo.platform == 1 && TextUtils.equals(cid.domain, "LIGHTS_NEW")) {
                    if (TextUtils.isEmpty(mediaInfo.mediaId)){
                        return;
                    }
                    list.add(mediaInfo.mediaId);
                    ucList.add(mediaInfo);
                    continue;
                }
                JSONObject json = new JSONObject();
                json.put("mediaOssKey", mediaInfo.mediaId);
                json.put("mediaType", mediaInfo.mediaType);
                param.add(json);
                taskList.add(mediaInfo);
            }
        // The task uses cid.domain as its business name and carries taskList, so onSuccess fills
        // those same objects.
        if (!param.isEmpty()) {
            new MediaUrlFetchTask(cid.domain, new MediaUploadBatch(callback, taskList))
                    .requestMediaUrls(param.toJSONString(),cid);
        }
        if (!list.isEmpty()){
            AuditUrlBusiness business = new AuditUrlBusiness(new AuditUrlTask(ucList,callback));
            business.auditUrls(list,cid.cid);

        }
    }

    /**
     * 检查媒体资源是否存在
     *
     * @param mediaId
     * @return
     */
    public String getMediaFileIfExists(String mediaId) {
        // The id is used directly as the file name, so a non-null result equals
        // getMediaPath(mediaId).
        String mediaPath = getMediaPath(mediaId);
        File mediaFile = new File(mediaPath);
        if (mediaFile.exists()) {
            return mediaPath;
        }
        return null;
    }

    /**
     * 检查媒体资源是否存在
     *
     * @param mediaId
     * @return
     */
    public String getThumbFileIfExists(String mediaId) {
        // Looks for the _thumb variant built by getThumbPath.
        String mediaPath = getThumbPath(mediaId);
        File mediaFile = new File(mediaPath);
        if (mediaFile.exists()) {
            return mediaPath;
        }
        return null;
    }

    /**
     * 压缩图片
     *
     * @param filePath
     * @param newFilePath
     * @param rotate
     * @return
     */
    public boolean compressImage(String filePath, String newFilePath, int rotate) {
        // Returns false on a missing or undecodable source, a failed JPEG write, any exception or
        // OutOfMemoryError. The finally block recycles whatever bitmap is still live.
        Bitmap bitmap = null;
        try {
            File newFile = new File(newFilePath);
            if (!newFile.getParentFile().exists()) {
                newFile.mkdirs();
            }
            if (newFile.exists()) {
                newFile.delete();
            }
            File oldFile = new File(filePath);
            // Decodes a downsampled bitmap so it stays within the given pixel cap before rotation
            // and compression.
            bitmap = decodeSampledBitmap(filePath, 5953600);
            if (bitmap == null) return false;
            // A positive rotate rotates the image. The original is recycled only when rotateBitmap
            // returned a different object, so a bitmap that is returned unchanged is not freed
            // while still in use.
            if (rotate > 0) {
                Bitmap rotatedBitmap = ExifRotator.rotateBitmap(bitmap, rotate);
                if (null != bitmap && !bitmap.isRecycled() && rotatedBitmap != bitmap) {
                    bitmap.recycle();
                }
                bitmap = rotatedBitmap;
            }
            if (null == bitmap) return false;
            FileOutputStream fos = new FileOutputStream(newFilePath);
            // Quality comes from AHIMConfigManager: 80 unless a config set another value in
            // 1..100.
            int compressRatio = AHIMConfigManager.getInstance().getCompressRatio();
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, compressRatio, fos)) {
                fos.close();
                return false;
            }
            fos.flush();
            fos.close();
            bitmap.recycle();
            // File sizes are read after the stream is closed, so the logged after-size is that of
            // the written JPEG.
            LogFacade.warn(TAG, "compressImage before:" + formatFileSize(oldFile.length()) + " after:" + formatFileSize(newFile.length()));
        } catch (Exception e) {
            return false;
        } catch (OutOfMemoryError e) {
            return false;
        } finally {
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return true;
    }

    /**
     * 解码文件
     *
     * @param path
     * @param maxPixels
     * @return
     */
    public static final Bitmap decodeSampledBitmap(String path, int maxPixels) {
        // Returns null for a null or missing path, or when the full decode runs out of memory.
        if (path == null) return null;

        File f = new File(path);
        if (!f.exists()) return null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode only fills the image dimensions into
        // options and loads no pixels. ImageHelper.calculateInSampleSize then combines those
        // bounds with maxPixels to pick the sample size.
        options.inJustDecodeBounds = true;

        Bitmap bm = BitmapFactory.decodeFile(path, options);
        int sampledSize = ImageHelper.calculateInSampleSize(options, -1, maxPixels);

        options.inSampleSize = sampledSize;
        // The second decode must clear inJustDecodeBounds to load pixels at the chosen sample
        // size.
        options.inJustDecodeBounds = false;
        try {
            bm = BitmapFactory.decodeFile(path, options);
            return bm;
        } catch (OutOfMemoryError e) {
            System.gc();
            Log.e("Bitmap", "OutOfMemoryError");
            return null;
        }
    }

    /**
     * 格式化文件大小
     *
     * @param fileS
     * @return
     */
    private static String formatFileSize(long fileS) {
        // Uses one decimal place: 1536 gives 1.5KB, 2621440 gives 2.5MB and 500 gives 500.0B;
        // exactly 0 returns 0B.
        DecimalFormat df = new DecimalFormat("#.0");
        String fileSizeString = "";
        if (fileS == 0) {
            return "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        }
        return fileSizeString;
    }

    /**
     * 清理缓存
     *
     * @param limitSizeMb
     */
    public void clearCache(final long limitSizeMb) {
        // The Runnable is passed to TaskExecutor.execute.
        com.taobao.android.task.TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String cacheDir = getMediaCacheDir();
                // Shifting left by 10 twice converts MB to bytes, so 100 becomes 104857600.
                long limitSize = limitSizeMb << 10 << 10;
                trimCacheDir(cacheDir, limitSize);
            }
        });
    }

    /**
     * 清理缓存
     *
     * @param cacheDir
     * @param limitSize
     */
    private void trimCacheDir(String cacheDir, long limitSize) {
        // Counts only the direct children of the directory. When their total exceeds the limit,
        // files are deleted oldest first until the running total drops to the limit or below. For
        // example, files of 50, 40 and 30 MB, oldest first, total 120 MB against a 100 MB limit;
        // deleting the 50 MB file leaves 70 MB and stops.
        File dir = new File(cacheDir);
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            List<File> listFiles = new ArrayList<>();
            long dirSize = 0;
            if (children != null && children.length > 0) {
                for (File child : children) {
                    dirSize += child.length();
                    listFiles.add(child);
                }
            }
            LogFacade.warn(TAG, "clearCache?:" + cacheDir + " total=" + dirSize + ">" + limitSize);
            if (dirSize > limitSize) {
                // 按修改时间排序, 先删除最旧的文件
                Collections.sort(listFiles, new FileModifiedComparator());
                for (File child : listFiles) {
                    // The size is subtracted and the file deleted before the check. So the file
                    // that brings the total under the limit is deleted but not logged.
                    dirSize -= child.length();
                    child.delete();
                    if (dirSize <= limitSize) {
                        break;
                    } else {
                        LogFacade.info(TAG, "delete file:" + child.getAbsolutePath() + ": " + child.lastModified());
                    }
                }
            }
        }
    }

    /**
     * Orders files by ascending modification time so the oldest sort first.
     */
    private class FileModifiedComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareByLastModified((File) o1, (File) o2);
        }

        public int compareByLastModified(File file1, File file2) {
            if (file1.lastModified() < file2.lastModified()) {
                return -1;
            } else if (file1.lastModified() == file2.lastModified()) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Pairs the media list sent in one request with its callback. It travels as the request's
     * custom object and comes back to onSuccess.
     */
    private class MediaUploadBatch {
        List<AHIMMediaInfo> mediaInfos;
        MediaBatchCallback callback;

        MediaUploadBatch(MediaBatchCallback callback, List<AHIMMediaInfo> mediaInfos) {
            this.callback = callback;
            this.mediaInfos = mediaInfos;
        }
    }

    /**
     * Holds one mtop request for media URLs and listens for its own result, destroying itself
     * after either outcome.
     */
    private class MediaUrlFetchTask extends TaobaoInstanceBusiness implements RequestListener {

        private MediaUploadBatch batch;

        MediaUrlFetchTask(String biz, MediaUploadBatch callback) {
            super(biz);
            this.batch = callback;
            this.setRemoteBusinessRequestListener(this);
        }

        /**
         * Posts the JSON key list with the conversation's cid and domain. Request id 201 is the
         * one onSuccess and onError act on, and batch is handed back to them as custom.
         */
        RemoteRequest requestMediaUrls(String mediaList,AHIMCid cid) {
            DCIMBaseInData inData = new DCIMBaseInData();
            inData.setAPI_NAME("mtop.briretec.common.im.message.getMediaUrl");
            inData.setVERSION("1.1");
            inData.setNEED_ECODE(false);
            inData.addDataParam("objectKeyListJson", mediaList);
            inData.addDataParam("cid", cid.cid);
            inData.addDataParam("domain", cid.domain);
            return this.startPostRequest(inData, DCIMGetMediaOutData.class, 201, this.batch);
        }

        @Override
        public void onError(RemoteRequest request, Object custom, int id, MtopResponse errorResponse) {
            if (id == 201) {
                String error = errorResponse.getRetCode();
                String message = errorResponse.getRetMsg();
            }
            // The task is released after a failure. The batch callback is reached only through
            // onSuccess.
            this.destroy();
        }

        @Override
        public void onSuccess(RemoteRequest request, Object custom, int id, Object successResponse) {
            // Matches each requested entry to the first result whose originOssKey equals its
            // mediaId, then copies the URL fields into the caller's own objects. Entries without a
            // match keep their earlier values, and the callback then receives the whole requested
            // list.
            if (id == 201) {
                MediaUploadBatch batch = (MediaUploadBatch) custom;
                DCIMGetMediaOutData mediaOut = (DCIMGetMediaOutData) successResponse;
                for (AHIMMediaInfo mediaInfo : batch.mediaInfos) {
                    for (AHIMMediaInfo mediaInfoOut : mediaOut.result) {
                        if (mediaInfo.mediaId.equals(mediaInfoOut.originOssKey)) {
                            mediaInfo.originOssKey = mediaInfoOut.originOssKey;
                            mediaInfo.url = mediaInfoOut.url;
                            mediaInfo.bigUrl = mediaInfoOut.bigUrl;
                            mediaInfo.thumbUrl = mediaInfoOut.thumbUrl;
                            mediaInfo.urlExpireTime = mediaInfoOut.urlExpireTime;
                            break;
                        }
                    }
                }
                batch.callback.onComplete(batch.mediaInfos);
            }
            this.destroy();
        }
    }

    /**
     * Receives the requested media entries after the URL lookup has run.
     */
    public interface MediaBatchCallback {
        void onComplete(List<AHIMMediaInfo> mediaInfos);
    }
}

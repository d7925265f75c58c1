/*
 * Uploader that joins class names with commas into one text file, zips it, and passes the archive
 * path to n.a().a along with a request and a listener object. Both files sit in the app's external
 * files directory under slimlady and are rewritten on each upload. If the write or zip stage
 * fails, it logs, deletes its own output and returns. The listener deletes the zip on success,
 * failure or cancel, while the text file stays on disk.
 */
package com.youku.arch.slimlady.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.uploader.a.d;
import com.uploader.a.e;
import com.uploader.a.k;
import com.uploader.a.l;
import com.uploader.a.n;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DataUploader implements Uploader {
    private Context context;
    private File dataFile;
    private File zipFile;

    public DataUploader(Context context) {
        this.context = context;
        // Both paths are fixed here once and reused for every upload.
        File dir = context.getExternalFilesDir("slimlady");
        dataFile = new File(dir, "slimlady.txt");
        zipFile = new File(dir, "slimlady.zip");
    }

    @Override
    public void upload(List<String> classes) {
        // A null or empty list gives an empty string, which ends the upload before any file is
        // touched.
        String str = join(classes);
        if (TextUtils.isEmpty(str)) {
            Log.d("AusDataUploader", "内容为空，退出");
            return;
        }
        if (!writeText(str, dataFile)) {
            Log.d("AusDataUploader", "保存失败，退出");
            deleteQuietly(dataFile);
            return;
        }
        if (!zipFiles(new File[]{dataFile}, zipFile)) {
            Log.d("AusDataUploader", "压缩失败，退出");
            deleteQuietly(zipFile);
            return;
        }
        Log.d("AusDataUploader", "zip path: " + zipFile.toString());
        String zipFilePath = zipFile.toString();

        // The request object carries the path, metadata, business type and file type; the third
        // argument is passed as null.
        n.a().a(new UploadRequest(zipFilePath), new UploadListener(), null);
    }


    private void deleteQuietly(File file) {
        try {
            file.delete();
        } catch (Exception ignored) {
        }
    }

    private String join(List<String> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String str : list) {
            sb.append(str).append(",");
        }
        int length = sb.length();
        // Drops the comma appended after the last name, e.g. [A, B] builds "A,B," and returns
        // "A,B".
        return sb.substring(0, length - 1);
    }


    private boolean writeText(String text, File file) {
        FileOutputStream fos = null;
        try {
            // Deletes any previous file first; getBytes uses the platform default charset, so
            // non-ASCII names are encoded in that charset.
            file.delete();
            fos = new FileOutputStream(file);
            fos.write(text.getBytes());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    private boolean zipFiles(File[] files, File zipFile) {
        BufferedInputStream origin = null;
        ZipOutputStream out = null;
        try {
            zipFile.delete();
            int BUFFER = 6 * 1024;
            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
            byte[] data = new byte[BUFFER];
            for (File file : files) {
                String unmodifiedFilePath = file.toString();
                FileInputStream fi = new FileInputStream(file);
                origin = new BufferedInputStream(fi, BUFFER);
                // The entry name is the part of the path after its last slash, so the archive
                // holds slimlady.txt with no directories.
                ZipEntry entry = new ZipEntry(unmodifiedFilePath.substring(unmodifiedFilePath.lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;
                // Copies in chunks of up to 6144 bytes until read returns -1 at end of stream; the
                // last chunk may be shorter.
                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
            }
            return true;
        } catch (Exception e) {
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (origin != null) {
                    origin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Reached only after an exception was caught; the finally block has already closed the
        // streams.
        return false;
    }


    /**
     * A new request is built per upload; its metadata groups uploads by date and build.
     */
    private class UploadRequest implements k {
        private String filePath;

        private UploadRequest(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public String getFilePath() {
            return filePath;
        }

        @Override
        public Map<String, String> getMetaInfo() {
            // Formats the current date as eight digits, year then month then day, with the English
            // locale fixing the digit set.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            String dateStr = dateFormat.format(new Date());
            // Looks up a string resource named build_id in the app's package; 0 means it is
            // absent, so build stays "none".
            int resId = context.getResources().getIdentifier("build_id", "string",
                    context.getApplicationContext().getPackageName());
            String build = "none";
            if (resId > 0) {
                build = context.getResources().getString(resId);
            }
            // Joins date and build with the platform separator, e.g. the eight-digit date followed
            // by /none when build_id is missing.
            String dir = dateStr + File.separator + build;
            Log.d("AusDataUploader", "dir: " + dir);
            Map<String, String> metaInfo = new HashMap<String, String>();
            metaInfo.put("dir", dir);
            return metaInfo;
        }

        @Override
        public String getBizType() {
            return "slimlady";
        }

        @Override
        public String getFileType() {
            return ".zip";
        }
    }

    /**
     * Each callback only logs, except success, failure and cancel, which also remove the zip file.
     */
    private class UploadListener implements d {
        @Override
        public void onWait(k uploadRequest) {
            Log.d("AusDataUploader", "onWait");
        }

        @Override
        public void onStart(k uploadRequest) {
            Log.d("AusDataUploader", "onStart");
        }

        @Override
        public void onResume(k uploadRequest) {
            Log.d("AusDataUploader", "onResume");
        }

        @Override
        public void onPause(k uploadRequest) {
            Log.d("AusDataUploader", "onPause");
        }

        /**
         * 成功回调
         *
         * @param request           成功的请求
         * @param uploadFileInfo 请求返回的结果
         */
        @Override
        public void onSuccess(k request, e uploadFileInfo) {
            Log.e("AusDataUploader", "成功");
            Log.d("AusDataUploader", "onSuccess");
            Log.d("AusDataUploader", "file_url:" + uploadFileInfo.b());
            Log.d("AusDataUploader", "biz_result:" + uploadFileInfo.a());
            // The zip is removed after success; the text file stays until the next upload deletes
            // and rewrites it.
            deleteQuietly(zipFile);
        }

        /**
         * 失败回调
         *
         * @param request          失败的请求
         * @param failCausetion 失败的原因
         */
        @Override
        public void onFailure(k request, l failCausetion) {
            Log.e("AusDataUploader", "失败");
            Log.d("AusDataUploader", "onFailure");
            deleteQuietly(zipFile);
        }

        /**
         * 请求被取消后执行的回调
         *
         * @param request 已经被取消的请求
         */
        @Override
        public void onCancel(k request) {
            Log.d("AusDataUploader", "onCancel");
            deleteQuietly(zipFile);
        }

        @Override
        public void onProgress(k request, int i) {
            Log.d("AusDataUploader", "onProgress");
        }
    }
}

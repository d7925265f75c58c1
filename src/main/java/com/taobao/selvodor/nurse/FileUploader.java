/*
 * Uploads one file plus optional text fields as a multipart/form-data POST on an AsyncTask, and
 * reports progress, success or failure through an UploadCallback. upload creates one task per
 * call. onPreExecute builds the multipart header and footer bytes on the main thread,
 * doInBackground writes header, file and footer to an HttpURLConnection and reads a 200 response,
 * and onPostExecute parses that body as JSON and picks the callback to fire.
 * ProgressFileInputStream counts file bytes while the body is streamed, and the Cookie header
 * comes from the shared static list.
 */
package com.taobao.selvodor.nurse;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.business.out.UploadData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;

@Deprecated
public class FileUploader {

    private volatile static FileUploader instance;

    /**
     * Double-checked locking; the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static FileUploader getInstance() {
        if (instance == null) {
            synchronized (FileUploader.class) {
                if (instance == null) {
                    instance = new FileUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Static list shared by all uploads; getCookies joins it into the Cookie header.
     */
    private static List<String> cookies;

    /**
     * 上传结果内部类
     */
    class UploadResult {
        /**
         * Set true only when the server answered 200 and its body was read.
         */
        public boolean success; // 是否正常上传结束
        public String response; // 返回内容
        /**
         * Null when no exception occurred, for example on a non-200 status; onPostExecute then
         * puts in a generic exception.
         */
        public Exception error; // 错误信息
    }

    /**
     * 上传回调接口
     */
    public interface UploadCallback {
        void onSuccess(UploadData data);

        void onProgress(double percent);

        void onFailure(Exception e);
    }

    /**
     * 获取cookies header
     */
    public static String getCookies() {
        // Joins the entries with ";" and drops the trailing separator, e.g. ["a=1", "b=2"] gives
        // "a=1;b=2"; a null or empty list gives "".
        if (cookies != null && cookies.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String cookie : cookies) {
                builder.append(cookie).append(";");
            }
            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * 上传进度
     */
    public static class ProgressFileInputStream extends FileInputStream {

        /**
         * Byte count taken from available(); the constructor fills it before any read, when it
         * equals the whole file size.
         */
        private int totalBytes;
        private int readBytes;
        private double progress;

        private UploadCallback listener;

        public ProgressFileInputStream(File file) throws FileNotFoundException {
            super(file);
            // Calls the overridden available() for its side effect of storing totalBytes; no
            // listener is set yet, so an IOException here is only printed.
            this.available(); // 自动保存totalBytes
        }

        @Override
        public int read(byte[] b, int offset, int length) throws IOException {
            // Progress is the running byte total over the size taken at open, reported after every
            // call, including the final one that returns -1. Example: a 4096-byte file after one
            // 1024-byte read reports 0.25. The listener runs on whatever thread reads, which
            // during an upload is the background thread.
            int count = super.read(b, offset, length);
            if (count > 0) {
                readBytes += count;
            }

            progress = 1.0 * readBytes / totalBytes;

            if (listener != null) {
                listener.onProgress(progress);
            }

            return count;
        }

        public void setListener(UploadCallback listener) {
            this.listener = listener;
        }

        /**
         * Each call overwrites totalBytes with the bytes remaining at that moment; on IOException
         * the previous value is kept and returned.
         */
        @Override
        public int available() {
            try {
                totalBytes = super.available();
            } catch (IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                e.printStackTrace();
            }
            return totalBytes;
        }
    }


    /**
     * 上传任务
     */
    class UploadTask extends AsyncTask<Void, Integer, UploadResult> {

        /**
         * Text form fields, each sent as its own part before the file part; may be null.
         */
        Map<String, String> params;

        String url;
        File file;
        String fileName;
        UploadCallback callback;

        String fieldName; // 参数名：标记属于附件上传的参数
        StringBuilder headerBuilder = new StringBuilder();
        /**
         * Encoded once in onPreExecute and used both for Content-Length and for the body, so the
         * two agree.
         */
        byte[] headerBytes;
        byte[] footerBytes;

        /**
         * 上传任务
         *
         * @param params   表单参数
         * @param file     表单附件文件
         * @param fileName 表单附件文件名称
         * @param url      上传地址
         * @param callback 回调函数
         */
        public UploadTask(Map<String, String> params, String fieldName, File file, String fileName, String url, UploadCallback callback) {
            this.params = params;
            this.file = file;
            this.fileName = fileName;
            this.url = url;
            this.callback = callback;
            this.fieldName = fieldName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A null or blank name falls back to the file's own name for the filename attribute.
            if (this.fileName == null || this.fileName.trim().equals("")) {
                this.fileName = this.file.getName();
            }

            if (params != null) {
                for (String key : params.keySet()) {
                    // Each delimiter line is "--" plus the boundary given in the Content-Type
                    // header, which is why it has two more dashes than that header's value; keys
                    // and values are inserted as they are.
                    headerBuilder.append("------WebKitFormBoundaryT1HoybnYeFOGFlBR").append("\r\n");
                    headerBuilder.append("Content-Disposition: form-data; name=\"" + key + "\"").append("\r\n");
                    headerBuilder.append("\r\n");
                    headerBuilder.append(params.get(key) + "\r\n");
                }
            }
            headerBuilder.append("------WebKitFormBoundaryT1HoybnYeFOGFlBR").append("\r\n");
            headerBuilder.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"").append("\r\n");
            // The file part always declares image/jpeg, whatever the file holds.
            headerBuilder.append("Content-Type: image/jpeg").append("\r\n");
            headerBuilder.append("\r\n");

            try {
                this.headerBytes = headerBuilder.toString().getBytes("UTF-8");
                // The closing delimiter ends with "--" to mark the last part; the leading CRLF
                // ends the file bytes.
                this.footerBytes = ("\r\n------WebKitFormBoundaryT1HoybnYeFOGFlBR--\r\n").getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onFailure(e);
                    return;
                }
            }
        }

        @Override
        protected UploadResult doInBackground(Void... voids) {
            UploadResult result = new UploadResult();
            // setFollowRedirects is static and changes the default for every HttpURLConnection in
            // the process.
            HttpURLConnection.setFollowRedirects(true);

            try {
                URL url = new URL(this.url);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=----WebKitFormBoundaryT1HoybnYeFOGFlBR");
                // Must equal the bytes written below: header, raw file and footer. Example: a
                // 300-byte header, a 10000-byte file and the 46-byte footer give 10346.
                conn.setRequestProperty("Content-Length", String.valueOf(this.headerBytes.length + this.file.length() + this.footerBytes.length));
                conn.setRequestProperty("Cookie", FileUploader.getCookies());
                conn.setDoOutput(true);
                conn.setDoInput(true);

                OutputStream outStream = conn.getOutputStream();

                ProgressFileInputStream fis = new ProgressFileInputStream(this.file);
                // The callback receives onProgress from this worker thread, not the main thread.
                fis.setListener(callback);

                outStream.write(headerBytes);

                byte[] buffer = new byte[1024];
                int len;
                // Streams the file in 1 KB chunks between the header and footer bytes.
                while ((len = fis.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                outStream.write(footerBytes);
                fis.close();
                outStream.close();

                // Only status 200 reads the body; any other status leaves success false with no
                // error.
                if (conn.getResponseCode() == 200) {
                    InputStream inputStream = conn.getInputStream();
                    StringBuffer sb = new StringBuffer();
                    int ch;
                    while ((ch = inputStream.read()) != -1) {
                        // Each byte becomes one char, so the body is not decoded as a multi-byte
                        // charset.
                        sb.append((char) ch);
                    }
                    result.success = true;
                    result.response = sb.toString();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                result.error = e;
                result.success = false;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                result.error = e;
                result.success = false;
            } catch (ProtocolException e) {
                e.printStackTrace();
                result.error = e;
                result.success = false;
            } catch (IOException e) {
                e.printStackTrace();
                result.error = e;
                result.success = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(UploadResult result) {
            super.onPostExecute(result);
            if (result.error == null) {
                result.error = new Exception("文件上传失败！请重试！");
            }
            if (!result.success) {
                this.callback.onFailure(result.error);
                return;
            }
            if (TextUtils.isEmpty(result.response)) {
                this.callback.onFailure(result.error);
                return;
            }
            if (this.callback != null) {
                try {
                    // A body that is not JSON ends in the catch, which passes the parse exception
                    // to onFailure.
                    JSONObject response = JSONObject.parseObject(result.response);
                    if (!response.containsKey("success")) {
                        this.callback.onFailure(result.error);
                        return;
                    }
                    if (response.getBoolean("success")) {
                        this.callback.onSuccess(response.getObject("data", UploadData.class));
                    } else {
                        this.callback.onFailure(result.error);
                    }
                } catch (Exception e) {
                    this.callback.onFailure(e);
                }
            }
        }
    }

    /**
     * 上传表单中附件
     *
     * @param params    表单参数
     * @param fieldName 附件参数名
     * @param file      表单附件文件
     * @param fileName  表单附件文件名称
     * @param uploadUrl 上传url
     * @param callback  回调函数，表单提交是通过异步的
     */
    public void upload(Map<String, String> params, String fieldName, File file, String fileName, String uploadUrl, UploadCallback callback) {
        // Each call builds a new task and runs it through AsyncTask.execute, so uploads go through
        // AsyncTask's default executor together with other AsyncTasks.
        UploadTask task = new UploadTask(params, fieldName, file, fileName, uploadUrl, callback);
        task.execute();
    }


}

// Stand-in for the gateway client's file upload manager: POSTs the file's bytes to
// {base}upload/{bizCode}?fileName=NAME (base from the "mtop.baseUrl" setting). A 2xx answer gives the
// file's address (X-Data header, else the body); otherwise X-Error-Code / X-Error-Msg tell the error.
package mtopsdk.mtop.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.upload.domain.UploadFileInfo;
import mtopsdk.mtop.upload.header.UploadHeaders;
import mtopsdk.mtop.upload.header.UploadThreadPool;

public class FileUploadMgr {
    private static final FileUploadMgr INSTANCE = new FileUploadMgr();

    public static FileUploadMgr getInstance() {
        return INSTANCE;
    }

    public void addTask(UploadFileInfo fileInfo, FileUploadBaseListener listener) {
        addTask(fileInfo, listener, true);
    }

    /** The flag says whether the listener is told on the main thread (else on the upload thread). */
    public void addTask(UploadFileInfo fileInfo, FileUploadBaseListener listener, boolean onMainThread) {
        UploadThreadPool.submit(() -> upload(fileInfo, listener, onMainThread));
    }

    private void upload(UploadFileInfo fileInfo, FileUploadBaseListener listener, boolean onMainThread) {
        Handler main = onMainThread ? new Handler(Looper.getMainLooper()) : null;
        tell(main, listener::onStart);
        String path = fileInfo.getFilePath();
        HttpURLConnection conn = null;
        try {
            File file = new File(path);
            String url = Mtop.baseUrl() + "upload/" + URLEncoder.encode(String.valueOf(fileInfo.getBizCode()), "UTF-8")
                    + "?fileName=" + URLEncoder.encode(file.getName(), "UTF-8");
            long length = file.length();
            try (InputStream in = new FileInputStream(file)) {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(60000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(length);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = conn.getOutputStream()) {
                    byte[] buf = new byte[16384];
                    long sent = 0;
                    int lastPercent = -1;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        sent += n;
                        int percent = (int) (sent * 100 / Math.max(length, 1));
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            tell(main, () -> listener.onProgress(percent));
                        }
                    }
                }
            }
            int code = conn.getResponseCode();
            Map<String, List<String>> headers = conn.getHeaderFields();
            if (code / 100 == 2) {
                String data = UploadHeaders.getData(headers);
                String result = data != null && !data.isEmpty() ? data
                        : new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
                tell(main, () -> listener.onFinish(fileInfo, result));
            } else {
                String errorCode = UploadHeaders.getErrorCode(headers);
                String errorMsg = UploadHeaders.getErrorMessage(headers);
                tell(main, () -> listener.onError(path, errorCode, errorMsg));
            }
        } catch (IOException e) {
            tell(main, () -> listener.onError(path, UploadHeaders.getErrorCode(null), UploadHeaders.getErrorMessage(null)));
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static void tell(Handler main, Runnable call) {
        if (main != null) main.post(call);
        else call.run();
    }
}

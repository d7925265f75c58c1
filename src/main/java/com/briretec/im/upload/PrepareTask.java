package com.briretec.im.upload;

import android.os.AsyncTask;

import com.briretec.im.AHIMMediaService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies a picked file (params: file path, oss path) into the media cache under its oss path, so
 * the message shows the local copy until the upload is done.
 */
class PrepareTask extends AsyncTask<String, Void, PrepareResult> {
    private final PrepareCallback callback;

    PrepareTask(PrepareCallback callback) {
        this.callback = callback;
    }

    @Override
    protected PrepareResult doInBackground(String... params) {
        String filePath = params[0];
        String ossPath = params[1];
        PrepareResult result = new PrepareResult();
        try {
            File dest = new File(AHIMMediaService.getInstance().getMediaPath(ossPath));
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            Files.copy(new File(filePath).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            result.filePath = dest.getPath();
            result.ossPath = ossPath;
            result.fileType = filePath.substring(filePath.lastIndexOf(".") + 1);
        } catch (Exception e) {
            result.errorInfo = e.getMessage();
        }
        return result;
    }

    @Override
    protected void onPostExecute(PrepareResult result) {
        if (callback != null) {
            callback.onFinish(result);
        }
    }
}

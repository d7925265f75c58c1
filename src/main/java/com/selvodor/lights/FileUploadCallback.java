/*
 * Completes one lightUploadFile call from LightsPlugin. On success it replies with a string map
 * describing the uploaded file. On failure it replies with error code "1000". Progress updates are
 * ignored.
 */
package com.selvodor.lights;

import com.briretec.im.upload.UploadCallback;
import com.briretec.consult.upload.UploadFileData;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

class FileUploadCallback implements UploadCallback {
    final MethodChannel.Result result;
    final String filePath;
    final LightsPlugin plugin;

    FileUploadCallback(LightsPlugin plugin, MethodChannel.Result result, String filePath) {
        this.plugin = plugin;
        this.result = result;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(UploadFileData uploadFileData) {
        // Starts from the uploader's extension map when one exists and adds keys to that same map.
        Map<String, String> paramsUc = uploadFileData.getUcExtension();
        if (paramsUc == null) {
            paramsUc = new HashMap<>();
        }
        // The object key becomes file_url only when no extension data came back. For example, an
        // empty map becomes {file_url: objectKey, code: "200", file_path: localPath}.
        if (paramsUc.isEmpty()) {
            paramsUc.put("file_url", uploadFileData.getObjectKey());
        }
        paramsUc.put("code","200");
        // Echoes the local path so Dart can match the reply to the file it asked to upload.
        paramsUc.put("file_path", filePath);
        result.success(paramsUc);
    }

    @Override
    public void onFailure(Exception e) {
        result.error("1000", "上传失败", "上传失败");
    }

    @Override
    public void onProgress(double v) {
    }
}

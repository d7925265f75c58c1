/*
 * Uploads a local file named by Dart and answers the channel call later. execute takes the path
 * and naming fields from the argument map, works out the extension and the remote name, and passes
 * the file to the UploadFileManager singleton with a listener. That listener replies on the main
 * thread with either the caller's map plus fileUrl or a FILE_UPLOAD_FAILED error.
 */
package com.taobao.selvodor.bridge.executor;

import android.os.Handler;
import android.os.Looper;

import com.briretec.consult.upload.UploadFileData;
import com.taobao.selvodor.manager.UploadFileManager;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.Map;

public class UploadFileExecutor implements IPluginExecutor {
    /**
     * Every listener this executor creates shares this handler, so upload callbacks from any
     * thread are posted to Android's main looper before they touch the Flutter result.
     */
    public Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {

            Map uploadParaMap = (Map) methodCall.arguments();

            String fileName = (String) uploadParaMap.get("fileName"); //平台定义传给服务端即可。
            String nativePath = (String) uploadParaMap.get("nativePath"); //本地路径
            String bizeType = (String) uploadParaMap.get("bizeType"); //是哪个平台下的哪个业务
            String serverPath = (String) uploadParaMap.get("serverPath"); //存储哪个服务器哪个目录下。


            File file = new File(nativePath);
            String name = file.getName();
            // The extension is the text after the last dot, so "/sdcard/a.b.jpg" gives "jpg". With
            // no dot, lastIndexOf is -1 and the whole file name becomes the suffix.
            String suffix = name.substring(name.lastIndexOf(".") + 1);

            // The two fields are joined with an underscore, so serverPath "img" and fileName "x"
            // give "img_x".
            String serverFileName = String.format("%s_%s", serverPath, fileName);

            UploadFileManager.OnUploadListener uploadListener =getUploadListener(uploadParaMap,result);
            UploadFileManager.getInstance().uploadFile( serverFileName, file,
                    bizeType, suffix, uploadListener,false);
            return result;
    }

    public UploadFileManager.OnUploadListener getUploadListener(Map uploadParaMap, MethodChannel.Result result){
        final String nativePath = (String) uploadParaMap.get("nativePath"); //本地路径
        UploadFileManager.OnUploadListener uploadListener = new UploadFileManager.OnUploadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpload(double progress) {

            }

            @Override
            public void onCompleted(final UploadFileData uploadFileData) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                            // The uploaded URL is added to the caller's own argument map, so Dart
                            // gets back every field it sent plus fileUrl.
                            uploadParaMap.put("fileUrl", uploadFileData.getUrl());
                            result.success(uploadParaMap);
                    }
                });
            }

            @Override
            public void onError(final Exception e) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The local path is sent as the error details, which tells the Dart side
                        // which file failed.
                        result.error("FILE_UPLOAD_FAILED", e.toString(),nativePath);
                    }
                });
            }
        };

        return uploadListener;
    }
}

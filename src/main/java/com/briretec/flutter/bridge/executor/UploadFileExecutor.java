/*
 * Uploads a local file through UploadFileManager2 and answers Flutter later from the callback. The
 * file extension comes from the local file name, and the remote name is built as serverPath + "_"
 * + fileName. The main-thread Handler created in the constructor is what the callback uses to
 * deliver the reply.
 */
package com.briretec.flutter.bridge.executor;

import android.os.Handler;
import android.os.Looper;

import com.taobao.selvodor.nurse.UploadFileManager2;
import com.taobao.selvodor.plugin.PluginExecutor;

import java.io.File;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class UploadFileExecutor implements PluginExecutor{


    /**
     * Bound to the main looper once per executor; UploadFileCallback posts its success and failure
     * tasks through it.
     */
    Handler mainHandler;

    public UploadFileExecutor() {
        mainHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * @param call   flutter端插件接口传过来的方法名和参数
     * @param result 插件接口对flutter端的响应
     */
    @Override
    public MethodChannel.Result execute(MethodCall call, MethodChannel.Result result) {
        Map argMap = (Map) call.arguments();
        String fileName = (String)argMap.get("fileName");
        String nativePath = (String)argMap.get("nativePath");
        String bizeType = (String)argMap.get("bizeType");
        String serverPath = (String)argMap.get("serverPath");

        File original = new File(nativePath);
        String originalName = original.getName();
        // Takes the text after the last dot: "photo.jpg" gives "jpg", "a.tar.gz" gives "gz"; with
        // no dot, lastIndexOf is -1, so the whole name is used.
        String type = originalName.substring(originalName.lastIndexOf(".") + 1);
        // Example: serverPath "avatar" and fileName "x.png" give "avatar_x.png"; a missing value
        // is formatted as "null".
        String originalPath = String.format("%s_%s", serverPath, fileName);


        UploadFileManager2.UploadCallback uploadCallback = createUploadCallback(argMap, result);

        UploadFileManager2.getInstance().upload(originalPath, original, bizeType, type, uploadCallback, false);

        // Returns before the upload finishes; the reply comes later from the callback.
        return result;
    }

    /**
     * Keeps the whole argument map in the callback because that map, plus fileUrl, becomes the
     * success reply.
     */
    UploadFileManager2.UploadCallback createUploadCallback(Map argMap, MethodChannel.Result result){
        String nativePath = (String)argMap.get("nativePath");
        return new UploadFileCallback(this, result,nativePath,argMap);
    }
}

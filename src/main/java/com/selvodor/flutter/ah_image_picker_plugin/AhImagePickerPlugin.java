/*
 * Exposes a singleton Flutter plugin on channel "ah_image_picker_plugin" that opens either an
 * album picker or an avatar cropper on the current top activity. Each handled call replies at once
 * with true when the screen was launched, or false if any step threw. The chosen media or cropped
 * path reach Dart later as separate channel calls ("onAHAlbumCallback",
 * "onAvatarPicClipCallback"). The callback objects get there by keeping a reference to this
 * plugin, posting a task to mainHandler, and calling invokeMethod on the plugin's channel.
 */
package com.selvodor.flutter.ah_image_picker_plugin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.video.constant.AlbumContentMode;
import com.briretec.video.app.MediaProcessor;
import com.uc.platform.flutter.base.BasePlugin;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.Serializable;
import java.util.Map;

public class AhImagePickerPlugin extends BasePlugin {

    private AhImagePickerPlugin() {
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that creation thread-safe without locking.
     */
    private static class InstanceHolder {
        private static final AhImagePickerPlugin INSTANCE = new AhImagePickerPlugin();
    }

    public static AhImagePickerPlugin getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Registers the shared instance, so every registration hands the same object to BasePlugin.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        BasePlugin.register(registrar, getInstance());
    }

    /**
     * Fields not set by AlbumPostTask keep Java defaults: image items have duration 0 and coverUrl
     * null, and video items always carry selectOriginal false.
     */
    public static class MediaDataItem implements Serializable {
        //0: video; 1: image
        public int type;
        public String url;
        public String coverUrl;
        public int size;
        public int duration;
        public int width;
        public int height;
        public boolean selectOriginal;
    }

    /**
     * Bound to the main looper so the callback tasks run their channel invokeMethod calls on the
     * main thread, which Flutter platform channels require.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void handleMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        Log.d("AhImagePickerPlugin", "onInvokeMethod:" + call.method);

        switch (call.method) {
            case "jumpAHAlbum": {
                try {
                    // "config" is a JSON string. getIntValue and getBooleanValue yield 0 or false
                    // for absent keys, so a config without picMaxNum passes 0. A null config makes
                    // parseObject return null, and the next line then throws; the catch reports
                    // that as false.
                    JSONObject jsonObject = JSON.parseObject(call.<String>argument("config"));
                    int picMaxNum = jsonObject.getIntValue("picMaxNum");
                    int videoMaxDuration = jsonObject.getIntValue("videoMaxDuration");
                    AlbumContentMode albumContentMode = AlbumContentMode.forValue(jsonObject.getIntValue("contentMode"));
                    boolean selectOriginal = jsonObject.getBooleanValue("supportOriginal");

                    // selectOriginal is not given to the album screen; it travels inside the
                    // callback and is stamped onto image items afterwards.
                    MediaProcessor.startAlbum(ActivityStack.getInstance().getTopActivity(), picMaxNum, videoMaxDuration, new AlbumSelectCallback(this, selectOriginal), true, null,albumContentMode);
                    result.success(true);
                } catch (Throwable throwable) {
                    result.success(false);
                }
            }
            break;

            case "jumpAvatarPicClip": {
                try {
                    String srcImgPath = call.<String>argument("srcImgPath");
                    // A missing clipType unboxes a null Integer and throws NullPointerException,
                    // which the catch turns into false.
                    int clipType = call.<Integer>argument("clipType");
                    // 开始处理裁剪图片
                    MediaProcessor.startCropImage(ActivityStack.getInstance().getTopActivity(), srcImgPath, clipType, new AvatarClipCallback(this));
                    result.success(true);
                } catch (Throwable t) {
                    result.success(false);
                }
            }
            break;

            default:
                result.notImplemented();
                break;

        }

    }

    @Override
    public void handleCallWithCallback(MethodCall call, Map argsMap, ResultCallback callback) {
        Log.d("AhImagePickerPlugin", "onInvokeMethodWithCallback:" + call.method);
    }

    @Override
    public String getChannelName() {
        return "ah_image_picker_plugin";
    }
}

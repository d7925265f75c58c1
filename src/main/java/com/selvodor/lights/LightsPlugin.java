/*
 * Flutter plugin on channel "ah_lights_plugin" that uploads a local file, requests audited
 * download links, returns a user id and opens an image gallery. onMethodCall first maps the method
 * name to an index and then switches on that index; unknown names keep -1 and reach
 * notImplemented. Upload and link requests reply later through FileUploadCallback and
 * LinkCallback, which hold the Result. The id request replies at once. The gallery request starts
 * an activity from the top activity.
 */
package com.selvodor.lights;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.im.AHIMConfigManager;
import com.briretec.im.upload.UploadManager;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.im.upload.uc.UcUploader;
import com.taobao.alijk.album.data.CombineImageUrls;
import com.taobao.ecoupon.gallery.JKGalleryActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightsPlugin implements FlutterPlugin, MethodCallHandler {

    /**
     * Created in onAttachedToEngine; onDetachedFromEngine removes its handler.
     */
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "ah_lights_plugin");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        // Read for every call but used only by lightDownloadFile.
        String platform = (String)call.argument("platform");
        String method = call.method;
        // Index codes: 0 upload, 1 download links, 2 user id, 3 gallery.
        int i = -1;
        switch (method) {
            case "lightUploadFile":
                i = 0;
                break;
            case "showMediaBrowser":
                i = 3;
                break;
            case "lightDownloadFile":
                i = 1;
                break;
            case "getUcId":
                i = 2;
                break;
        }
        switch (i) {
            case 0: {
                // Upload platform setting as a string. The value "1" uses an empty storage path;
                // any other value derives one from the file path.
                String ossSetting = String.valueOf(AHIMConfigManager.getInstance().getUploadPlatform());
                String filePath = (String)call.argument("filePath");
                // Extension after the last dot, e.g. "/a/b.jpg" gives "jpg". With no dot,
                // lastIndexOf returns -1 and the whole path is used. A null filePath throws here.
                String mType = filePath.substring(filePath.lastIndexOf(".") + 1);
                String mOssPath;
                if ("1".equals(ossSetting)) {
                    mOssPath = "";
                } else {
                    call.argument("uid");
                    mOssPath = UploadManager.generateImageOssPath(filePath);
                }
                // The conversation id and type are passed through unchanged; the reply arrives
                // later via FileUploadCallback.
                UploadManager.uploadFileWithDefaultBiz(mOssPath, filePath, mType, ossSetting,
                        (String)call.argument("conversationId"),(String)call.argument("conversationType"), new FileUploadCallback(this, result, filePath));
                return;
            }
            case 1: {
                final List<String> urls = (List<String>)call.argument("urls");
                JSONArray mediaIds = new JSONArray();
                final String bizId = (String)call.argument("conversationId");
                // Only for platform "0" is each url wrapped as {mediaOssKey: url, mediaType: 1}.
                // Other platforms send "[]" as mediaIds together with the raw urls list. A null
                // urls list throws in this loop.
                if ("0".equals(platform)) {
                    for (String url : urls) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("mediaOssKey", (Object)url);
                        jsonObject.put("mediaType", (Object)1);
                        mediaIds.add(jsonObject);
                    }
                }
                // LinkCallback delivers the reply once the audit finishes.
                UcUploader.getInstance().audit(platform, mediaIds.toJSONString(), urls, bizId, new LinkCallback(this, result));
                return;
            }
            case 2: {
                Map<String, String> params = new HashMap<String, String>();
                // The session app key is returned under the key "userId".
                params.put("userId", SessionInfo.getInstance().getAppKey());
                result.success(params);
                return;
            }
            case 3: {
                ArrayList<String> picUrls = new ArrayList<String>();
                List<Map> items = (List<Map>)call.argument("items");
                // Nothing is opened when items are missing or empty.
                if (items == null || items.size() == 0) return;
                CombineImageUrls[] imageUrls = new CombineImageUrls[items.size()];
                for (int count = 0; count < items.size(); ++count) {
                    // picUrls and imageUrls are filled in the same order, so selectIndex addresses
                    // the same entry in both.
                    picUrls.add((String) items.get(count).get("bigImageUrl"));
                    CombineImageUrls combineImage = new CombineImageUrls();
                    combineImage.url = (String) items.get(count).get("bigImageUrl");
                    combineImage.bigUrl = (String) items.get(count).get("thumbImageUrl");
                    combineImage.compressType = 1;
                    // Uses mediaId as the object key when it is non-empty, otherwise falls back to
                    // thumbImageUrl.
                    combineImage.objectKey = TextUtils.isEmpty((String) items.get(count).get("mediaId")) ? (String) items.get(count).get("thumbImageUrl") : (String) items.get(count).get("mediaId");
                    imageUrls[count] = combineImage;
                }

                Intent intent = new Intent();
                intent.putExtra("selvodor_pic_urls",picUrls.toArray(new String[picUrls.size()]));
                intent.putExtra("selvodor_combine_pic_urls",imageUrls);
                // selectIndex arrives as a string. A missing or non-numeric value makes
                // Integer.valueOf throw NumberFormatException.
                intent.putExtra("selvodor_pic_pos",Integer.valueOf((String)call.argument("selectIndex")));
                // The top activity serves both as the context for the intent and as the activity
                // that starts it.
                intent.setClass(ActivityStack.getInstance().getTopActivity(), JKGalleryActivity.class);
                ActivityStack.getInstance().getTopActivity().startActivity(intent);
                return;
            }
            default: {
                result.notImplemented();
            }
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

}

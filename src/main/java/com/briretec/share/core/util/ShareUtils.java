/*
 * Stateless helpers used by the share code: converting JSON objects to string maps, checking and
 * naming third-party platforms, compressing bitmaps, copying text to the clipboard, and saving
 * images to the gallery. Saving chooses a path by OS version. From Android Q on, saveImageLegacy
 * hands off to saveImageToMediaStore, which inserts a MediaStore entry and writes into its stream.
 * Below Q it writes a PNG file under DCIM, registers it with the gallery and broadcasts a media
 * scan.
 */
package com.briretec.share.core.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.uc.platform.base.util.IOUtils;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.alipay.AlipayUtils;
import com.uc.thirdparty.social.sdk.dd.DDShareUtils;
import com.uc.thirdparty.social.sdk.qq.QQUtils;
import com.uc.thirdparty.social.sdk.wechat.WechatUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class ShareUtils {

    @Nullable
    public static Map<String, String> toStringMap(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        Map<String, String> params = new HashMap<>();
        for (String key : jsonObject.keySet()) {
            Object value = jsonObject.get(key);
            if (value != null)
                params.put(key, value.toString());
        }
        return params;
    }

    @Nullable
    public static JSONObject parseJsonObject(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null platform, or one not listed here, counts as available. For QQ the check is login
     * state, not installation.
     */
    public static boolean isPlatformAvailable(ThirdpartyPlatform platform) {
        boolean available = true;
        if (platform == null) {
            return available;
        } else if (platform == ThirdpartyPlatform.WECHAT) {
            available = WechatUtils.isWechatInstalled();
        } else if (platform == ThirdpartyPlatform.QQ) {
            available = QQUtils.isLoggedIn();
        } else if (platform == ThirdpartyPlatform.ALIPAY) {
            available = AlipayUtils.isAlipayInstalled();
        } else if (platform == ThirdpartyPlatform.DD) {
            available = DDShareUtils.isDDInstalled();
        }
        return available;
    }

    /**
     * Returns a display name for the four listed platforms, and an empty string for any other
     * platform, including null.
     */
    public static String getPlatformName(ThirdpartyPlatform platform) {
        String availablePlatformName = "";
        if (platform == ThirdpartyPlatform.WECHAT) {
            availablePlatformName = "微信";
        } else if (platform == ThirdpartyPlatform.QQ) {
            availablePlatformName = "QQ";
        } else if (platform == ThirdpartyPlatform.ALIPAY) {
            availablePlatformName = "支付宝";
        } else if (platform == ThirdpartyPlatform.DD) {
            availablePlatformName = "钉钉";
        }
        return availablePlatformName;
    }

    /**
     * Returns null for a null bitmap or on a compression error. PNG keeps transparency and JPEG
     * does not. The quality of 80 matters only for JPEG, since PNG is lossless.
     */
    public static byte[] compressBitmap(Bitmap bitmap, boolean transparent) {
        if (bitmap == null)
            return null;
        Bitmap thumb = Bitmap.createBitmap(bitmap);
        if (thumb != null) {
            ByteArrayOutputStream outputStream = null;
            try {
                outputStream = new ByteArrayOutputStream();
                thumb.compress(transparent ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, outputStream);
                return outputStream.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // The finally block runs after toByteArray has built the return value, so the
                // bytes are already copied out when thumb is recycled and the stream closed.
                thumb.recycle();
                IOUtils.safeClose(outputStream);
            }
        } else
            return null;
    }

    /**
     * Always returns true, and the clip is created with no label.
     */
    public static boolean copyToClipboard(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText(null, content);
        clipboard.setPrimaryClip(data);
        return true;
    }

    /**
     * Returns false if any step throws. On Android Q and later it returns saveImageToMediaStore's
     * result and skips the scan broadcast. Below Q it deletes any file with the same name, writes
     * the bitmap as PNG at quality 90, inserts it into the gallery, and then returns true after
     * the scan broadcast.
     */
    public static boolean saveImageLegacy(Context context, Bitmap bmp, String fileName) {
        String folderPath;
        String filePath;
        String brand = Build.getBRAND();
        try {
            // Brands that match these checks save into DCIM/Camera, and all others save directly
            // into DCIM. Example: brand Huawei gives the external storage path plus /DCIM/Camera/
            // plus fileName.
            if (brand.equals("xiaomi") || brand.equalsIgnoreCase("Huawei")) {
                folderPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
            } else {
                folderPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
            }

            filePath = folderPath + fileName;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                //适配AndroidQ
                return ShareUtils.saveImageToMediaStore(context, fileName, bmp);
            } else {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream out = null;

                out = new FileOutputStream(file);
                if (bmp.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    out.flush();
                    out.close();
                    // 插入图库
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    } else {
                        MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", "Exception:" + e.getMessage().toString());
            e.printStackTrace();
            return false;
        }

        // 发送广播，通知刷新图库的显示
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        return true;
    }

    /**
     * 分区存储的，适配AndroidQ
     * <p>
     * 保存图片到本地
     */
    public static boolean saveImageToMediaStore(Context context, String fileName, Bitmap bm) {
        // Inserts a MediaStore row first, then writes PNG bytes at quality 90 through the URI it
        // returns. A null URI or stream means nothing is written, but the method still returns
        // true; it returns false only when a step throws.
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // RELATIVE_PATH exists only from Android Q on, and it places the image under DCIM
                // in shared storage.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/");
            } else {
                //存放在公共目录
                values.put(MediaStore.Images.Media.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
            }
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    bm.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}

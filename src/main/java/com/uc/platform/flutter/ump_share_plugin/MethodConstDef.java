/*
 * Turns the argument map Flutter sends for a share into a ShareContent for the share SDK. The two
 * enums convert Flutter's integer codes by ordinal: ContentType gives the SDK's content-type
 * string, and ShareScene gives a TargetScene. Any conversion problem is logged and yields null,
 * which the caller treats as an invalid share.
 */
package com.uc.platform.flutter.ump_share_plugin;

import android.text.TextUtils;
import android.util.Base64;

import com.uc.share.sdk.base.ShareLog;
import com.uc.share.sdk.base.TargetScene;
import com.uc.share.sdk.share.ShareContent;

import java.util.Map;

public class MethodConstDef {

    /**
     * 分享内容类型定义
     * <p>
     * flutter 端设置的分享类型在 MethodChannel 中是 int 类型，和 Android 端的 ContentType 可以一一对应
     * 比如 flutter 端的 0 对应 Android 端的 ContentType.TEXT
     * <p>
     * Android sdk 这边实际的分享类型是 String 类型，即 ContentType 的 shareContentType
     */
    public enum ContentType {
        // 分享文本【flutter => 0】
        TEXT("shareText"),
        // 分享图片【flutter => 1】
        IMAGE("shareImage"),
        // 分享网页【flutter => 2】
        WEB_PAGE("shareWebPage"),
        // 分享文件【flutter => 3】
        FILE("shareFile");

        public final String shareContentType;

        ContentType(String shareContentType) {
            this.shareContentType = shareContentType;
        }
    }

    /**
     * 分享场景定义
     * <p>
     * flutter 端传入的 int 值对应枚举下标：0 => 微信好友   1 => 朋友圈   2 => QQ   3 => QZone
     */
    public enum ShareScene {
        FRIEND(TargetScene.WECHAT_FRIEND),
        TIMELINE(TargetScene.WECHAT_TIMELINE),
        QQ(TargetScene.QQ),
        QZone(TargetScene.QZONE);

        public final TargetScene scene;

        ShareScene(TargetScene scene) {
            this.scene = scene;
        }
    }

    public static class ShareContentFactory {

        /**
         * Returns null in three cases: the map is null, contentType is missing, or any step
         * throws. For example, contentType 2 selects values()[2], which is WEB_PAGE, giving
         * "shareWebPage".
         */
        public static ShareContent toShareContent(Map map) {
            if (map == null) {
                ShareLog.info("SharePlugin", "toShareContent error, map is null");
                return null;
            }
            Object contentType = map.get("contentType");
            if (contentType == null) {
                ShareLog.info("SharePlugin", "toShareContent error, contentType is null");
                return null;
            }

            try {
                // contentType must be an Integer in 0..3; any other value throws, and the catch
                // below turns that into null.
                final String shareContentType = ContentType.values()[(Integer) contentType].shareContentType;

                // Absent keys pass through String.valueOf, which gives the text "null" rather than
                // a null reference.
                ShareContent.ShareContentBuilder builder = new ShareContent.ShareContentBuilder()
                        .setContentType(shareContentType)
                        .setContent(String.valueOf(map.get("content")))
                        .setTitle(String.valueOf(map.get("title")))
                        .setShareUrl(String.valueOf(map.get("shareUrl")))
                        .setFilePath(String.valueOf(map.get("filePath")))
                        .setImageData(decodeBase64(String.valueOf(map.get("imageData"))))
                        .setThumbData(decodeBase64(String.valueOf(map.get("thumbData"))))
                        .setPageUrl(String.valueOf(map.get("pageUrl")));

                // imageUrl is set only when present, unlike the fields above, which are always
                // set.
                if (map.get("imageUrl") != null) {
                    builder.setImageUrl(String.valueOf(map.get("imageUrl")));
                }
                if (map.get("scene") != null) {
                    // For example, scene 1 gives TIMELINE and so TargetScene.WECHAT_TIMELINE; an
                    // index outside 0..3 or a non-Integer makes the whole conversion return null.
                    int scene = (Integer) map.get("scene");
                    builder.setScene(ShareScene.values()[scene].scene);
                }
                return builder.build();
            } catch (Throwable e) {
                ShareLog.errorWithStack("SharePlugin", "convert to ShareContent error", e);
                return null;
            }
        }

        // flutter 侧以 base64 字符串传递字节数据，这里解码；为空时返回 null
        private static byte[] decodeBase64(String s) {
            if (TextUtils.isEmpty(s)) {
                return null;
            }
            // A decode failure is logged together with the input and leaves the result null, so
            // the builder gets null image or thumb data.
            byte[] result = null;
            try {
                result = Base64.decode(s, Base64.DEFAULT);
            } catch (Throwable e) {
                ShareLog.errorWithStack("SharePlugin", "decodeBase64ImageData fail: " + s, e);
            }
            return result;
        }

    }
}

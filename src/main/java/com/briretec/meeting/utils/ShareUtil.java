/*
 * Builds an internal route to the share dialog from the given fields and opens it through the page
 * jump helper. Required fields come first, optional ones are added only when set, and free-text
 * values are URL-encoded.
 */
package com.briretec.meeting.utils;

import android.content.Context;
import android.text.TextUtils;

import com.briretec.client.uitils.PageJumpUtil;
import com.taobao.selvodor.GlobalConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 分享统一调用入口
 */
public class ShareUtil {

    /**
     * 跳转页面
     * @param context 上下文
     * @param url 页面地址
     */
    public static void openPage(Context context, String url) {
        PageJumpUtil.jumpToActivity(context, url);
    }

    /**
     * 打开分享弹窗
     * @param shareUrl 分享链接
     * @param bizType 业务类型
     * @param title 弹窗标题
     * @param content 弹窗描述
     * @param thumbUrl 缩略图 URL
     * @param templateId 模板 ID
     * @param templateParams 模板参数
     * @param posterUrl 海报图片 URL
     * @param qrcodeUrl 二维码链接
     * @param qrcodeLeftMargin 二维码距离左边距
     * @param qrcodeBottomMargin 二维码距离底部边距
     * @param qrcodeSize 二维码尺寸
     */
    public static void openShareDialog(String shareUrl, String bizType, String title, String content,
                                       String thumbUrl, String templateId, String templateParams,
                                       String posterUrl, String qrcodeUrl, int qrcodeLeftMargin, int qrcodeBottomMargin, int qrcodeSize) {
        // Without both a share link and a business type no dialog opens and nothing is reported;
        // null and empty count the same.
        if (TextUtils.isEmpty(shareUrl) || TextUtils.isEmpty(bizType)) {
            return;
        }

        try {
            StringBuilder shareUrlBuilder = new StringBuilder("/native/share/dialog?");
            shareUrlBuilder.append("shareUrl=");
            // URLEncoder uses form encoding, so "a b" becomes "a+b"; with bizType "x" the route
            // becomes /native/share/dialog?shareUrl=a+b&bizType=x.
            shareUrlBuilder.append(URLEncoder.encode(shareUrl, "UTF-8"));
            shareUrlBuilder.append("&bizType=");
            // bizType, like templateId below, is appended as given, without encoding.
            shareUrlBuilder.append(bizType);
            if (!TextUtils.isEmpty(title)) {
                shareUrlBuilder.append("&title=");
                shareUrlBuilder.append(URLEncoder.encode(title, "UTF-8"));
            }
            if (!TextUtils.isEmpty(content)) {
                shareUrlBuilder.append("&content=");
                shareUrlBuilder.append(URLEncoder.encode(content, "UTF-8"));
            }
            if (!TextUtils.isEmpty(thumbUrl)) {
                shareUrlBuilder.append("&thumbUrl=");
                shareUrlBuilder.append(URLEncoder.encode(thumbUrl, "UTF-8"));
            }
            if (!TextUtils.isEmpty(templateId)) {
                shareUrlBuilder.append("&templateId=");
                shareUrlBuilder.append(templateId);
            }
            if (!TextUtils.isEmpty(templateParams)) {
                shareUrlBuilder.append("&templateParams=");
                shareUrlBuilder.append(URLEncoder.encode(templateParams, "UTF-8"));
            }
            if (!TextUtils.isEmpty(posterUrl)) {
                shareUrlBuilder.append("&posterUrl=");
                shareUrlBuilder.append(URLEncoder.encode(posterUrl, "UTF-8"));
            }
            if (!TextUtils.isEmpty(qrcodeUrl)) {
                shareUrlBuilder.append("&qrcodeUrl=");
                shareUrlBuilder.append(URLEncoder.encode(qrcodeUrl, "UTF-8"));
            }
            // The two margins go together: both must be positive or neither is sent; size is sent
            // on its own when positive, so 0 means omitted.
            if (qrcodeLeftMargin > 0 && qrcodeBottomMargin > 0) {
                shareUrlBuilder.append("&qrcodeLeftMargin=");
                shareUrlBuilder.append(qrcodeLeftMargin);
                shareUrlBuilder.append("&qrcodeBottomMargin=");
                shareUrlBuilder.append(qrcodeBottomMargin);
            }
            if (qrcodeSize > 0) {
                shareUrlBuilder.append("&qrcodeSize=");
                shareUrlBuilder.append(qrcodeSize);
            }
            // Opened with the application context from global config, not a caller's context.
            openPage(GlobalConfig.getApplication(), shareUrlBuilder.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开分享弹窗
     * @param shareUrl 分享链接
     * @param bizType 业务类型
     * @param title 弹窗标题
     * @param content 弹窗描述
     * @param thumbUrl 缩略图 URL
     */
    public static void openShareDialog(String shareUrl, String bizType, String title, String content,
                                       String thumbUrl) {
        // Passes null for every optional text field and 0 for the qrcode numbers, so the route
        // carries only shareUrl, bizType and whichever of title, content and thumbUrl are set.
        openShareDialog(shareUrl, bizType, title, content, thumbUrl, null, null, null, null, 0, 0, 0);
    }
}

package com.briretec.share.core.model;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * What one opening of the share panel shares: the web page (title, content, url, thumbnail), the
 * poster image captured in poster mode, the IM message of the group channel and the extensions
 * (poster and QR settings, template ids...). The image bytes stay out of its JSON form.
 */
public class ShareData {
    private String title;
    private String content;
    private String shareUrl;
    private String thumbUrl;
    private transient byte[] thumbData;
    private transient Bitmap imageBitmap;
    private boolean usePng;
    private JSONObject extensions = new JSONObject();

    public String IMDomain;
    public String IMMsgType;
    public String IMMsgContent;
    public Map<String, String> UTParams;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public boolean isUsePng() {
        return usePng;
    }

    public void setUsePng(boolean usePng) {
        this.usePng = usePng;
    }

    public JSONObject getExtensions() {
        return extensions;
    }
}

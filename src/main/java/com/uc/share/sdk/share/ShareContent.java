/*
 * Immutable value object carrying what a third-party share needs: text, type, title, URLs, a local
 * file path, a target scene and raw image and thumbnail bytes. Instances come only from the nested
 * builder: its setters chain, and build copies the builder's current values into a new
 * ShareContent. Any field that was never set stays null. The byte arrays are stored by reference,
 * so later changes to the caller's arrays show through the getters.
 */
package com.uc.share.sdk.share;

import com.uc.share.sdk.base.TargetScene;

public class ShareContent {

    /**
     * 分享内容描述
     */
    private final String content;

    /**
     * 分享内容类型
     */
    private final String contentType;

    /**
     * 分享内容标题
     */
    private final String title;

    /**
     * 本地文件地址
     */
    private final String filePath;


    /**
     * 分享目标地址
     */
    private final String shareUrl;


    /**
     * 分享图片地址
     */
    private final String imageUrl;


    /**
     * 分享页地址
     */
    private final String pageUrl;


    /**
     * 分享场景
     */
    private final TargetScene scene;


    /**
     * 大图数据字节数组
     */
    private final byte[] imageData;

    /**
     * 缩略图字节数组
     */
    private final byte[] thumbData;


    /**
     * Private, so a ShareContent can only be made through ShareContentBuilder.build(). It reads
     * the builder's private fields directly, which Java allows because the builder is nested in
     * this class.
     */
    private ShareContent(ShareContentBuilder builder) {
        this.content = builder.content;
        this.contentType = builder.contentType;
        this.title = builder.title;
        this.filePath = builder.filePath;
        this.shareUrl = builder.shareUrl;
        this.pageUrl = builder.pageUrl;
        this.scene = builder.scene;
        this.imageData = builder.imageData;
        this.thumbData = builder.thumbData;
        this.imageUrl = builder.imageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getShareUrl() {
        return shareUrl;
    }


    public String getPageUrl() {
        return pageUrl;
    }


    public TargetScene getScene() {
        return scene;
    }


    /**
     * Returns the same array the builder was given, so modifying it changes this content and any
     * other content built from that array.
     */
    public byte[] getImageData() {
        return imageData;
    }


    public byte[] getThumbData() {
        return thumbData;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Produces the JSON-like text that ShareService writes to its log. Values are inserted without
     * escaping, unset fields appear as the text null, and both byte arrays are left out.
     */
    @Override
    public String toString() {
        return "{" +
                "\"ShareContent\":{" +
                "\"content\":\"" + content + "\"" +
                ", \"contentType\":\"" + contentType + "\"" +
                ", \"title\":\"" + title + "\"" +
                ", \"filePath\":\"" + filePath + "\"" +
                ", \"shareUrl\":\"" + shareUrl + "\"" +
                ", \"imageUrl\":\"" + imageUrl + "\"" +
                ", \"pageUrl\":\"" + pageUrl + "\"" +
                ", \"scene\":\"" + scene + "\"" +
                "}" +
                "}";
    }

    /**
     * A builder can be reused. Each build call captures its current values, so later setter calls
     * do not change contents already built, apart from the shared byte arrays.
     */
    public static class ShareContentBuilder {
        private String content;
        private String contentType;
        private String title;
        private String filePath;
        private String shareUrl;
        private String pageUrl;
        private TargetScene scene;
        private byte[] imageData;
        private byte[] thumbData;
        private String imageUrl;

        public ShareContentBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public ShareContentBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public ShareContentBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareContentBuilder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }


        public ShareContentBuilder setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public ShareContentBuilder setScene(TargetScene scene) {
            this.scene = scene;
            return this;
        }


        public ShareContentBuilder setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;
        }


        public ShareContentBuilder setThumbData(byte[] thumbData) {
            this.thumbData = thumbData;
            return this;
        }

        public ShareContentBuilder setImageData(byte[] imageData) {
            this.imageData = imageData;
            return this;
        }

        public ShareContentBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * No field is validated; scene may be null, and ShareService passes it straight to the
         * WeChat and QQ tasks.
         */
        public ShareContent build() {
            return new ShareContent(this);
        }
    }
}

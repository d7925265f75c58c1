/*
 * Plain holder for one media item's attributes, with public fields that start at zero or null. It
 * has two in-place adjustments: swapDimensionsIfRotated swaps width and height for quarter-turn
 * rotations, and applyFallbackSize copies encodedSize into decodedSize and falls back to
 * originalSize.
 */
package com.uc.platform.flutter.media.info;

/**
 * 媒体信息实体
 */
public class MediaInfo {

    public long fileId = 0;
    /**
     * 媒体本地路径
     */
    public String path = null;
    /**
     * 媒体文件大小
     */
    public long fileSize = 0;
    /**
     * 媒体原始大小
     */
    public long originalSize = 0;
    /**
     * 媒体类型
     */
    public String mimeType = null;
    /**
     * 媒体名字
     */
    public String title = null;
    /**
     * 帧数
     */
    public int frameCount = 0;
    /**
     * 媒体宽度
     */
    public long width = 0;
    /**
     * 媒体高度
     */
    public long height = 0;
    /**
     * 媒体编码大小
     */
    public long encodedSize = 0;
    /**
     * 媒体解码后大小
     */
    public long decodedSize = 0;
    /**
     * 判定媒体比例的横向标准值
     */
    public double scaleX = 0;
    /**
     * 判定媒体比例的竖向标准值
     */
    public double scaleY = 0;
    /**
     * 媒体旋转角度
     */
    public int rotation = 0;
    /**
     * 媒体时长
     */
    public long timestamp = 0;
    /**
     * ThumbnailInfo 视频缩略图信息
     */
    public ThumbnailInfo thumbnail;


    /**
     * 旋转角度为 90 或 270 时交换宽高
     */
    public void swapDimensionsIfRotated() {
        // Only exact 90 or 270 swap. For example, 1920x1080 at rotation 90 becomes 1080x1920,
        // while 180, 0 or -90 leave the dimensions as they are.
        if (this.rotation == 90 || this.rotation == 270) {
            long temp = this.width;
            this.width = this.height;
            this.height = temp;
        }
    }

    /**
     * 解码后大小取编码大小；编码大小缺失时以原始大小兜底
     */
    public void applyFallbackSize() {
        // decodedSize is assigned first, so the check below tests the encoded size before any
        // fallback is applied.
        this.decodedSize = this.encodedSize;
        if (this.decodedSize <= 0) {
            this.encodedSize = this.originalSize;
        }
    }

}

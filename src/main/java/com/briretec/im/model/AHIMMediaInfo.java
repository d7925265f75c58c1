/*
 * Describes one uploaded media item: ids, type, URLs, URL expiry and upload platform. equals and
 * hashCode both leave out bigUrl, so two items that differ only there count as equal.
 */
package com.briretec.im.model;

import android.text.TextUtils;

public class AHIMMediaInfo {
  /**
   * 媒体id
   */
  public String mediaId;

  /**
   * 媒体类型
   */
  public int mediaType;

  /**
   * 文件原始Key
   */
  public String originOssKey;

  /**
   * 文件原始路径
   */
  public String url;

  /**
   * 图片缩略图路径
   */
  public String thumbUrl;

  /**
   * 大图路径
   */
  public String bigUrl;

  /**
   * 失效日期
   */
  public long urlExpireTime;

  /**
   * 上传的平台信息
   */
  public int platform;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    AHIMMediaInfo that = (AHIMMediaInfo) o;
    return mediaType == that.mediaType &&
        urlExpireTime == that.urlExpireTime &&
        platform == that.platform &&
        TextUtils.equals(mediaId, that.mediaId) &&
        TextUtils.equals(originOssKey, that.originOssKey) &&
        TextUtils.equals(url, that.url) &&
        TextUtils.equals(thumbUrl, that.thumbUrl);
  }

  @Override
  public int hashCode() {
    // Concatenates the compared fields into one string and hashes that, with a null field
    // contributing the text null; e.g. mediaId "m1", mediaType 2, three null strings, expiry 0 and
    // platform 1 give "m12nullnullnull01".
    return (mediaId + mediaType + originOssKey + url
        + thumbUrl + urlExpireTime + platform).hashCode();
  }
}

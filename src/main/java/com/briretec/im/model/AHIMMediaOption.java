package com.briretec.im.model;

/**
 * 媒体文件上传option
 */
public class AHIMMediaOption {

  /**
   * 本地资源的local path
   */
  public String localPath;

  /**
   * 本地文件上传加密校验字段
   */
  public String conversationId;

  // 原始文件的OSS加密key
  public String ossPath;

  // 原始图片的缩略图oss的加密key
  public String thumbOssPath;

  // 内容类型
  public int contentType;

  // 是否需要压缩
  public boolean isCompress;

  // 会话类型
  public int conversationType;
  /**
   * 上传的平台信息
   */
  public int platform;
}

/*
 * Shared constants: string keys that name media and file attributes in key-value maps, two integer
 * status values, and a set of domain names.
 */
package com.briretec.im.model;

public class AHIMConstants {

    public static final String VIDEO_THUMB_TYPE = "jpg" ;

    /**
     * Refer to these keys through the constants, because the string values do not follow the
     * constant names; for example, the audio key is "radio" and the image key is "pic".
     */
    public static final String KEY_AUDIO_OBJECT_KEY = "radio" ;
    public static final String KEY_IMG_OBJECT_KEY = "pic" ;
    public static final String KEY_VIDEO_OBJECT_KEY = "videoMediaId" ;
    public static final String KEY_VIDEO_THUMB_KEY = "coverMediaId";
    public static final String KEY_VIDEO_THUMB_HEIGHT = "height";
    public static final String KEY_VIDEO_THUMB_WIDTH = "width";
    public static final String KEY_VIDEO_DURATION = "duration";
    public static final String KEY_VIDEO_SIZE = "size";
    public static final String KEY_FILE_TYPE_KEY = "fileType";
    public static final String KEY_VIDEO_THUMB_PATH = "thumbPath";
    public static final String KEY_LOCAL_PATH = "localPath";
    public static final String KEY_IS_COMPRESS = "isCompress";
    public static final String KEY_OSS_PATH = "ossPath";
    public static final String KEY_COMPRESS_TYPE = "compressType";
    public static final String KEY_BIZ_TYPE = "bizType";
    public static final String KEY_AUS_BIZ_TYPE = "ausBizType";
    public static final String KEY_CONVERSATION_ID = "conversationId";
    public static final String KEY_CONVERSATION_TYPE = "conversationType";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_THUMB_WIDTH = "thumbWidth";
    public static final String KEY_THUMB_HEIGHT = "thumbHeight";

    /**
     * Plain int constants rather than an enum, so nothing limits a status field to these two
     * values, 1 and 2.
     */
    public static final int MSG_READ_STATUS_HAVE_READ = 1;
    // 消息状态为已撤回
    public static final int MSG_STATUS_RECALLED = 2;

    /**
     * Domain names are case-sensitive strings, and LIGHTS and LIGHTS_NEW are distinct values.
     */
    public static final String DOMAIN_LIGHTS = "LIGHTS";
    public static final String DOMAIN_ALIDOC_LIVE = "ALIDOC_LIVE";
    public static final String DOMAIN_LIGHTS_NEW = "LIGHTS_NEW";
    public static final String DOMAIN_ALIDOC = "ALIDOC";
}

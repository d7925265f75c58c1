/*
 * Plain holder for decoder names, a player name and an untyped metadata object.
 */
package com.briretec.player.core;

/**
 * 媒体信息
 */
public class MediaInfo {
    public String mVideoDecoder;
    public String mVideoDecoderImpl;
    public String mAudioDecoder;
    public String mAudioDecoderImpl;
    public String mMediaPlayerName;
    public Object mMeta;
}

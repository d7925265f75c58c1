package com.taobao.android.dinamicx.videoc.filter;

/**
 * 过滤器
 * @param <VideoData> 视频项的相关信息
 * @param <Video> 视频
 */
public interface VideoFilter<VideoData, Video> {
}

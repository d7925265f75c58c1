package com.briretec.livestreamer.bean;

import androidx.annotation.Keep;

@Keep
public enum PageSource {
    topic,// 专题
    feed, // feed流
    profile,
    share, // 分享
    search, // 搜索列表
    LiveSquare, // 直播广场
    DoctorHome // 专家主页
}

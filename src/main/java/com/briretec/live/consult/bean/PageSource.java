package com.briretec.live.consult.bean;

import androidx.annotation.Keep;

@Keep
public enum PageSource {
    topic, //话题
    feed,  //静态feed流
    profile, //个人中心
    share,  //分享页面，回流
    search, //搜索结果页面
    LiveSquare, //直播广场
    DoctorHome //医生页面
}

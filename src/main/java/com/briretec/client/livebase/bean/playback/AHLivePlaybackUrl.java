/*
 * Pairs a definition with a URL that fastjson maps from fileUrl.
 */
package com.briretec.client.livebase.bean.playback;

import com.alibaba.fastjson.annotation.JSONField;

public class AHLivePlaybackUrl {
    public String definition;
    @JSONField(name = "fileUrl")
    public String url;
}

/*
 * One image entry in a message payload, bound by fastjson to the annotated keys. The original and
 * thumbnail sizes are separate pairs, and every numeric field reads 0 when its key is absent.
 */
package com.briretec.lights.data;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.a_2;

public class LightsMsgImageItem implements a_2 {
    @JSONField(name = "pic")
    public String pic;

    @JSONField(name = "thumbnail")
    public String thumbnail;

    @JSONField(name = "url")
    public String url;

    @JSONField(name = "thumbWidth")
    public int thumbWidth;

    @JSONField(name = "thumbHeight")
    public int thumbHeight;

    @JSONField(name = "width")
    public int width;

    @JSONField(name = "height")
    public int height;

    @JSONField(name = "platform")
    public int platform;

    @JSONField(name = "index")
    public long index;
}

/*
 * Question message payload: a text body plus a list of images.
 */
package com.briretec.lights.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class LightsQuestionMsgContent implements a_2 {
    @JSONField(name = "text")
    public String text;

    @JSONField(name = "images")
    public List<LightsMsgImageItem> images;
}

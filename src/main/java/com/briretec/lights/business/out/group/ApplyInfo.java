/*
 * Holds the content and images_needed values of a group join application, as fastjson reads them
 * from JSON.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

public class ApplyInfo {
    @JSONField(name = "content")
    public String content;

    @JSONField(name = "images_needed")
    public String imagesNeeded;
}

/*
 * Maps the JSON of a shared video onto fields through fastjson @JSONField names, so snake_case
 * keys such as jump_url fill camelCase fields. The nested SourceInfo holds the source's image and
 * name, and each ImagesItem holds one image's URLs and sizes.
 */
package com.briretec.lights.message.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class VideoShareDTO {

    @JSONField(name = "jump_id")
    public String jumpId;

    @JSONField(name = "jump_url")
    public String jumpUrl;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "source_info")
    public SourceInfo sourceInfo;

    @JSONField(name = "images")
    public List<ImagesItem> images;

    public static class SourceInfo {

        @JSONField(name = "image")
        public String image;

        @JSONField(name = "name")
        public String name;
    }

    public static class ImagesItem {

        @JSONField(name = "pic")
        public String pic;

        @JSONField(name = "thumbnail")
        public String thumbnail;

        /**
         * Sizes are boxed Integers, so an absent key leaves null rather than 0.
         */
        @JSONField(name = "width")
        public Integer width;

        @JSONField(name = "height")
        public Integer height;

        /**
         * Unlike the other keys, these two JSON keys are already camelCase.
         */
        @JSONField(name = "thumbWidth")
        public Integer thumbWidth;

        @JSONField(name = "thumbHeight")
        public Integer thumbHeight;
    }
}

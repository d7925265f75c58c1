/*
 * Holds one image URL; with no JSONField annotation, fastjson matches the field by its own name,
 * url.
 */
package com.briretec.lights.business.out.group;

public class ContentImage {
    /**
     * string    图片url
     */
    public String url;
}

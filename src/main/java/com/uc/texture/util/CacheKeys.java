package com.uc.texture.util;

/**
 * Memory cache keys of media-store thumbnails.
 */
public class CacheKeys {
    public static String buildKey(String pageOffset, int pageLimit, int order) {
        return pageOffset + "_" + pageLimit + "_" + order;
    }
}

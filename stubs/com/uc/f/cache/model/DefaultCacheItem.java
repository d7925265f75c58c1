// Stand-in for the album library's cache item of a video (com.uc.f.cache.model).
package com.uc.f.cache.model;

public class DefaultCacheItem extends CacheItem {
}

// Stand-in for the album library's cache item of an image (com.uc.f.cache.model); slot holds the
// image's rotation in degrees.
package com.uc.f.cache.model;

public class IndexedCacheItem extends CacheItem {
    public int slot;
}

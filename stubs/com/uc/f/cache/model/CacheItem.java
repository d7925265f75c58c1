// Stand-in for the album library's cache item (com.uc.f.cache.model): one media-store entry whose
// thumbnail is loaded and cached.
package com.uc.f.cache.model;

public class CacheItem {
    public int order;
    public String localPath;
    public int pageSize;
    public int pageCount;
    public String pageOffset;
    public int pageLimit;
}

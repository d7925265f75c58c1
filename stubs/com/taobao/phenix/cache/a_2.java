// Stand-in for the image loader's cache key inspector under its obfuscated name (phenix.cache.a_2):
// given the request's key, returns the key the memory and disk caches store the image under.
package com.taobao.phenix.cache;

public abstract class a_2 {

    public abstract String inspectMemoryCacheKey(String originKey, String newKey);

    public abstract String inspectDiskCacheKey(String originKey, String newKey);
}

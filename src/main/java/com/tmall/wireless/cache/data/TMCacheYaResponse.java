/*
 * ya response holding the raw body bytes in data, which TMCacheNetRequest decodes as UTF-8.
 */
package com.tmall.wireless.cache.data;

import com.tmall.wireless.common.network.ya.TMYaBaseResponse;

public class TMCacheYaResponse extends TMYaBaseResponse {
    public byte[] data;
}

/*
 * mtop response whose raw body bytes sit in data; TMCacheNetRequest decodes them as UTF-8.
 */
package com.tmall.wireless.cache.data;

import com.tmall.wireless.common.network.mtop.TMMtopBaseResponse;

public class TMCacheMtopResponse extends TMMtopBaseResponse {
    public byte[] data;
}

/*
 * Marker interface with no methods; DiandianConfig stores one as upload handler.
 */
package com.taobao.diandian.callback;

public interface UploadCallback {
}

/*
 * Declares a class with no members beyond the implicit no-argument constructor.
 */
package com.taobao.zcache.slide;

public class ZCacheSlideManager {
}

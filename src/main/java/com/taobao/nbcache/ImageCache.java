/*
 * Cache subclass adding a public integer index, initially zero.
 */
package com.taobao.nbcache;

/**图片缓存
 * */
public class ImageCache extends Cache {
	public int index = 0;
}

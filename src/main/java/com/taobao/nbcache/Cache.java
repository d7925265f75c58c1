/*
 * Abstract base giving cache subclasses a public overwrite flag and compression mode.
 */
package com.taobao.nbcache;

public abstract class Cache {
	/**是否覆盖，默认为true
	 * */
	public boolean isOverWrite = true;
	/**压缩模式，默认为-1*/
	public int compressMode = -1;
}

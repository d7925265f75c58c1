/*
 * Contract for a store that counts its entries, creates an entry from a path, and reads one back
 * by key prefix.
 */
package com.taobao.diandian.filecache;

public abstract interface FileCacheStore
{
	int getCount();

	FileInfo createEntry(String path, FileInfo info, int length, long weight);

	FileInfo readEntry(byte[] keyPrefix, int prefixLength, int maxKeyLength);
}

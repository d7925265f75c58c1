package com.taobao.diandian.filecache;

/**
 * interface for file info models.
 */
public interface FileInfo {

	 String getName();

	 long getOffset();

	 void setOffset(long offset);

	 long getTimestamp(long timer);

	 byte[] toBytes();

}

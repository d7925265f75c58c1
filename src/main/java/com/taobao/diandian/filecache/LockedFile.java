/*
 * Holds a path, a read-only flag and slots for an open file, its channel and a lock, and on
 * finalization releases the lock and then closes the file and the channel.
 */
package com.taobao.diandian.filecache;

import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class LockedFile
{
	private String path;
	private RandomAccessFile file;
	private FileLock lock;
	private boolean readOnly;
	private FileChannel channel;
	private boolean closed;

	/**
	 * readOnly is unboxed here, so a null Boolean throws NullPointerException.
	 */
	protected LockedFile(String path, Boolean readOnly)  {
		this.path = path;
		this.readOnly = readOnly.booleanValue();
	
        this.closed = false;
	}

	@Override
	protected void finalize() throws Throwable
	{
		if (this.lock != null) {
			this.lock.release();
		}
		// The file close and the channel close each have their own try, so a failure closing the
		// file still lets the channel close.
		if (this.file != null)
			try {
				this.file.close();
			} catch (Exception p) {
				p.printStackTrace();
			}
		if (this.channel != null)
			try {
				this.channel.close();
			} catch (Exception localException1) {
				localException1.printStackTrace();
			}
		super.finalize();
	}
}

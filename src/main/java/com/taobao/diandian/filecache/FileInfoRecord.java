/*
 * One cache entry: a file name, the byte offset of its line in the information file, a timestamp
 * and a validity flag. Natural ordering by timestamp puts the oldest entry at the head of a
 * priority queue built without a comparator. toBytes renders the line without its trailing
 * newline.
 */
package com.taobao.diandian.filecache;

import com.taobao.diandian.util.TaoLog2;

import java.io.UnsupportedEncodingException;

/**
 *	Implemenation of FileInfo interface to be used by FileInfoCache.
 */
public class FileInfoRecord implements FileInfo, Comparable {

	private String name;

	private long offset;

    private long timestamp = 0;

    private boolean valid = true;

	@Override
	public int compareTo(Object data) {
	    // Any argument that is not a FileInfoRecord throws ClassCastException.
	    return 	compareTimestamp((FileInfoRecord)data);
	}
	/**
	 * Compare two baseFileInfo's timestamp
	 */
    public int compareTimestamp(FileInfoRecord info2) {
        // Distinct records never compare equal. With equal timestamps, each reports itself as
        // smaller.
        if (this == info2) {
            return 0;
        }
         if (this.timestamp > info2.timestamp) {
            return 1;
        } else {
            return -1;
        }
    }

	@Override
	public String getName() {
		return name;
	}

	public void setName(String s){
		this.name = s;
	}

	public void setTimestamp(long ts){
		this.timestamp =ts;
	}

	@Override
	public byte[] toBytes() {
		StringBuffer fInfo = new StringBuffer();

		if (this.timestamp != 0) {
			fInfo.append(timestamp);
		} else {
			fInfo.append("0000000000000");
		}
		// Pads to the fixed 13-digit width the parser expects. For example, timestamp 42 becomes
		// "0000000000042".
		if (fInfo.length() < 13) {
			int count = 13 - fInfo.length();
			for (int i = 0; i < count; ++i) {
				fInfo.insert(0, '0');
			}
		}
		if (valid) {
			fInfo.append('-');
		} else {
			fInfo.append('_');
		}
		fInfo.append(name);
		TaoLog2.debugTagged("FileInfo", "toByteArray:" + fInfo);
		try {
			return fInfo.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getOffset() {
		return offset;
	}

	@Override
	public void setOffset(long offset) {
		this.offset = offset;
	}

	public void markInvalid() {
		valid = false;
	}

	@Override
	public long getTimestamp(long timerValue) {
		return this.timestamp;
	}
}

/*
 * Pairs a byte frame with a flag saying whether its body was gzipped. NetworkPacket.packet returns
 * one for sending, and LogUploadTask builds one from the reply bytes and msp-gzip header for
 * unPacket.
 */
package com.alipay.android.msp.framework.statistics;

import com.android.alibaba.ip.runtime.IpChange;

public class PackInfo {
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * 是否被gzip打包过
     */
    private boolean isGzip;
    
    /**
     * 数据
     */
    private byte[] bytes;
    
    /**
     * @param isGzip
     * @param bytes
     */
    public PackInfo(boolean isGzip, byte[] bytes) {
    	super();
		// On the sending side, this reflects whether compression actually succeeded, not just
		// whether it was requested.
		this.isGzip = isGzip;
		// The array is kept and returned by reference, not copied. It may be null when packing
		// failed.
		this.bytes = bytes;
	}

	/**
	 * @return the isGzip
	 */
	public boolean isGzip() {
		final String str = "isGzip.()Z";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean) ipChange.ipc$dispatch(str, new Object[]{this})).booleanValue();
		}
		return isGzip;
	}
	/**
	 * @param isGzip the isGzip to set
	 */
	public void setGzip(boolean isGzip) {
		final String str = "setGzip.(Z)V";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch(str, new Object[]{this, Boolean.valueOf(isGzip)});
			return;
		}
		this.isGzip = isGzip;
	}
	/**
	 * @return the bytes
	 */
	public byte[] getBytes() {
		final String str = "getBytes.()[B";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (byte[]) ipChange.ipc$dispatch(str, new Object[]{this});
		}
		return bytes;
	}
	/**
	 * @param bytes the bytes to set
	 */
	public void setBytes(byte[] bytes) {
		final String str = "setBytes.([B)V";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch(str, new Object[]{this, bytes});
			return;
		}
		this.bytes = bytes;
	}
}

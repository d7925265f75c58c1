/*
 * EventBus payload from DownloadCallback: code 1 or 2 plus the cached file name.
 */
package com.taobao.selvodor.record;

public class DownloadResult {
	private int code;
	private String message;

	public DownloadResult(int code, String message) {
		this.code = code;
		this.message = message;
	}
}

/*
 * Checked exception that carries only a detail message.
 */
package com.taobao.diandian.filecache;

public class NotEnoughSpace extends Exception{

	public NotEnoughSpace(String detailMessage) {
		super(detailMessage);
		
	}

}

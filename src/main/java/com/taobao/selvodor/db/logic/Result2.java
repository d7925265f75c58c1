/*
 * Holds the result of a data operation: a payload, a state code that starts at STATE_NONE, and an
 * id that starts at -1.
 */
package com.taobao.selvodor.db.logic;

public class Result2<T> {
	public static int STATE_ERROR = -2;
	public static int STATE_NONE = -1;
	public static int STATE_OK = 1;
	public static int STATE_EXISTS = 2;

	public T data;
	public int state = STATE_NONE;
	public long id = -1;
}

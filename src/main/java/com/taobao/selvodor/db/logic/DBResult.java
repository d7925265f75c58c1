/*
 * Holds the outcome of a save: which operation ran, the object involved, and its local id.
 */
package com.taobao.selvodor.db.logic;

public class DBResult<T> {
    public static int OPERATION_FAIL =-1;
    public static int OPERATION_UPDATE =1;
    public static int OPERATION_INSERT =2;

    public T originalDO;

    public int operation = OPERATION_FAIL;
    public long localId =-1;
}

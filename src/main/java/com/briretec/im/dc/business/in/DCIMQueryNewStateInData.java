/*
 * A plain input holder for a new-state query, adding its own fields to the base input data.
 */
package com.briretec.im.dc.business.in;

public class DCIMQueryNewStateInData extends DCIMBaseInData {
    //查询的起始时间戳
    public long cursor;
    //按domain分组的会话ID列表（JSON字符串）
    public String cidMap;
}

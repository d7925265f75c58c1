package com.briretec.im.dc.business.in;

public class DCIMMessageInData extends DCIMBaseInData {
    //会话 ID
    public String cid;
    //分页游标
    public long cursor;
    //拉取条数
    public int count;
    //true 向后拉取，false 向前拉取
    public boolean forward;
    //是否包含撤回的消息
    public boolean withRecall;
    //是否携带 expect 参数
    public boolean expect;
    //扩展信息
    public String encryptExtensions;
}

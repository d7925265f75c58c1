package com.briretec.im.dc.business.in;

import java.util.List;

public class DCIMConvInData extends DCIMBaseInData {
    //会话 ID
    public String cid;
    //按cid拉取时的会话ID列表
    public List<String> cids;
    //分页游标
    public long cursor;
    //拉取条数
    public int maxCount;
    //true 向后拉取，false 向前拉取
    public boolean forward;
    //是否携带 expect 参数
    public boolean expect;
    //扩展信息
    public String encryptExtensions;
}

/*
 * Paging request for the conversation list: the base class's pageNum is stored in the public
 * pageNo field, so the getters and setters read and write the same two fields that are sent.
 */
package com.briretec.consult.business.in;

import com.briretec.client.base.mvp.BaseListApiInData;

/**
 * 用户服务单（会话）列表请求：分页参数
 */
public class ConvListInData extends BaseListApiInData {

    public int pageNo;//页码
    public int pageSize;

    @Override
    public void setPageNum(int pageNum) {
        this.pageNo = pageNum;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public int getPageNum() {
        return this.pageNo;
    }

    @Override
    public int getPageSize() {
        return this.pageSize;
    }
}

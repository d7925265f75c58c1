/*
 * List request data that keeps the page counter from BaseListApiInData in its own pageNo field,
 * next to patient, doctor, keyword and status filters.
 */
package com.briretec.consult.business.in;

import com.briretec.client.base.mvp.BaseListApiInData;

public class MsgSelectInData extends BaseListApiInData {

    public String patientId;
    public int pageNo;//页码
    public int pageSize;
    public String doctorId;
    public int type;
    public String patientUserId;
    public String keyword;
    public int sessionStatus;

    /**
     * Page accessors read and write pageNo, so setPageNum(3) makes pageNo 3. pageSize maps one to
     * one.
     */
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

/*
 * Paged request for the phone and video consultation list. The page accessors required by the MVVM
 * list base class are mapped onto this class's own pageNo and pageSize fields, so whatever the
 * list loader sets through them is what these fields hold.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.mvvm.MVVMBaseListApiInData;

public class ConsultPhoneListInData extends MVVMBaseListApiInData {

        // 必填 使用APP编码。1070为医生端，1080为医生助手
        public int bizType;
        // 非必填，默认全部，取值为："compeleted" : 完成  "uncompeleted" : 未完成  "cancelled" : 已取消1   "closed" : 已取消2
        public String executeStatus;
        //必填，从1开始
        public int pageNo;
        //必填
        public int pageSize;
        //非必填
        public String serverId;
        //非必填，取值为：PHONE - 电话、VIDEO - 视频、CHECK_REPORT_REVIEW - 复核服务
        public int serviceType;

        /**
         * Maps the base class's page number onto pageNo, which the field comment says starts at 1.
         */
        @Override
        public void setPageNum(int pageNum) {
            this.pageNo = pageNum;
        }

        @Override
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Returns the stored pageNo, so reading it back gives whatever setPageNum last wrote.
         */
        @Override
        public int getPageNum() {
            return pageNo;
        }

        @Override
        public int getPageSize() {
            return pageSize;
        }

    /**
     * Builds a debug string containing all six request fields.
     */
    @Override
    public String toString() {
        return "ConsultPhoneListInData{" +
                "bizType=" + bizType +
                ", executeStatus=" + executeStatus +
                ", pageNo=" + pageNo +
                ", pageSize='" + pageSize +
                ", serverId='" + serverId +
                ", serviceType='" + serviceType +
                '}';
    }
}

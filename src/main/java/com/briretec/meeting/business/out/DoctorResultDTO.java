/*
 * Holds one page of doctor search results, with each JSONField name tying a reply key to its
 * field. Counts and paging values are kept as strings.
 */
package com.briretec.meeting.business.out;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DoctorResultDTO implements Serializable, IMTOPDataObject {

    public static class DoctorItem {

        @JSONField(name = "doctorName")
        public String doctorName;

        @JSONField(name = "doctorPic")
        public String doctorPic;

        @JSONField(name = "hospitalName")
        public String hospitalName;

        /**
         * Unlike the other fields it has no JSONField annotation; it starts false.
         */
        public boolean selected;
    }

    @JSONField(name = "result")
    public List<DoctorItem> result;

    @JSONField(name = "totalCount")
    public String totalCount;

    @JSONField(name = "pageNum")
    public String pageNum;

    @JSONField(name = "pageSize")
    public String pageSize;

}

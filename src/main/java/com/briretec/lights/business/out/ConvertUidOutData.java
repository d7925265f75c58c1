/*
 * Response model for a user-id conversion call. It carries code, msg and id at the top level, and
 * data as a list of records. Each record links a userId to a thirdPartyId and a thirdPartyType,
 * with its creation and modification times kept as strings.
 */
package com.briretec.lights.business.out;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConvertUidOutData implements IMTOPDataObject {

    @JSONField(name = "code")
    public String code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "data")
    public List<ConvertDataItem> data;

    public static class ConvertDataItem implements IMTOPDataObject {

        /**
         * These JSONField names are camelCase to match this response's keys, unlike the snake_case
         * keys used elsewhere.
         */
        @JSONField(name = "thirdPartyId")
        public String thirdPartyId;
        @JSONField(name = "userId")
        public String userId;
        @JSONField(name = "gmtCreate")
        public String gmtCreate;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "thirdPartyType")
        public String thirdPartyType;
        @JSONField(name = "gmtModified")
        public String gmtModified;
    }
}

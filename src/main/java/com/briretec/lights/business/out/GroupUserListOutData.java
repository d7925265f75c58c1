package com.briretec.lights.business.out;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 群成员列表的返回：一页成员及是否已是最后一页
 */
public class GroupUserListOutData implements IMTOPDataObject {
    /**
     * JSONField maps the JSON key data onto this private field; getData returns null when the key
     * was never set.
     */
    @JSONField(name = "data")
    private GroupUserListData data;

    public GroupUserListData getData() {
        return data;
    }

    public void setData(GroupUserListData data) {
        this.data = data;
    }
}

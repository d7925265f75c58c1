/*
 * Holds the result of a doctor tag query, a flag plus the list of tag items, each reached through
 * a getter and setter pair.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.ecoupon.model.DoctorTagItem;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FindDoctorTagOutData implements IMTOPDataObject {
    private boolean flag;
    private List<DoctorTagItem> listTag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public List<DoctorTagItem> getListTag() {
        return listTag;
    }

    public void setListTag(List<DoctorTagItem> listTag) {
        this.listTag = listTag;
    }
}

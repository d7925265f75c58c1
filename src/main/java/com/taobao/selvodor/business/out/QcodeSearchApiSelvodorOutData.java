/*
 * Holds a search response: a total count kept as the string it arrived in, and a list of
 * QcodeDrugOutData items. On their local paths, getTotalCountInt converts the count on demand and
 * getItemList never returns null, so callers can count and iterate without null checks.
 */
package com.taobao.selvodor.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QcodeSearchApiSelvodorOutData implements IMTOPDataObject {
    public static transient IpChange $ipChange;

    private String totalCount; //查询结果记录总数
    private List<QcodeDrugOutData> itemList = new ArrayList<>(); //内容列表

    public String getTotalCount() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getTotalCount.()Ljava/lang/String;", new Object[]{this});
        }
        return totalCount;
    }

    /**
     * Integer.parseInt throws on null, empty or non-integer text, and the catch turns that into 0:
     * "25" gives 25, while null, "" or "2.5" give 0.
     */
    public int getTotalCountInt(){
        if(null != $ipChange){
            return ((Number)$ipChange.ipc$dispatch("getTotalCountInt.()I", new Object[]{this})).intValue();
        }
        int result = 0;
        try {
            result = Integer.parseInt(totalCount);
        } catch (Exception e) {

        }
        return result;
    }

    public void setTotalCount(String totalCount) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setTotalCount.(Ljava/lang/String;)V", new Object[]{this, totalCount});
        } else {
            this.totalCount = totalCount;
        }
    }

    /**
     * After setItemList(null), a fresh empty list is created and kept, so later calls return that
     * same instance; adding to the returned list changes this object's contents.
     */
    public List<QcodeDrugOutData> getItemList() {
        if (null != $ipChange) {
            return (List<QcodeDrugOutData>) $ipChange.ipc$dispatch("getItemList.()Ljava/util/List;", new Object[]{this});
        }
        if(null == itemList){
            itemList = new ArrayList<>();
        }
        return itemList;
    }

    public void setItemList(List<QcodeDrugOutData> itemList) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setItemList.(Ljava/util/List;)V", new Object[]{this, itemList});
        } else {
            this.itemList = itemList;
        }
    }
}

/*
 * Prepares a patient list for an alphabetically grouped display. produceNameInitialList runs three
 * steps on the same list in place: empty first letters become "#", the list is sorted by its
 * elements' natural order, then each item whose first letter differs from the item before it gets
 * that letter as its group flag while the rest get null.
 */
package com.taobao.ecoupon.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.dr.business.out.PatientsListItemOutData;

import java.util.Collections;
import java.util.List;

public class PatientUtils {
	public static transient IpChange $ipChange;
	
	/**
	 * 生成患者姓名首字母拼音列表
	 * 
	 * @param nameItemList
	 */
	public static <T extends PatientsListItemOutData> List<T> produceNameInitialList(List<T> nameItemList) {
		IpChange ipChange=$ipChange;
		if(ipChange instanceof IpChange){
			return (List<T>) ipChange.ipc$dispatch("produceNameInitialList.(Ljava/util/List;)Ljava/util/List;", new Object[]{nameItemList});
		}
		// Null or empty input is returned unchanged; otherwise the caller's list itself is mutated
		// and returned.
		if (null != nameItemList && nameItemList.size() != 0) {
			// This must run before the flag pass, which calls equals on firstChar and needs it
			// non-null.
			catchEmptyFirstChar(nameItemList);
			Collections.sort(nameItemList);
			addNameInitialFlag(nameItemList);
		}

		return nameItemList;
	}
	
	
	/**
	 * 首字母为空时设为 # 号
	 * 
	 * @param nameItemList
	 */
	private static void catchEmptyFirstChar(List<? extends PatientsListItemOutData> nameItemList) {
		IpChange ipChange=$ipChange;
		if(ipChange instanceof IpChange){
			 ipChange.ipc$dispatch("catchEmptyFirstChar.(Ljava/util/List;)V", new Object[]{nameItemList});
			 return;
		}
		for(PatientsListItemOutData patientsListItemOutData : nameItemList){
			if(TextUtils.isEmpty(patientsListItemOutData.firstChar)){
				patientsListItemOutData.firstChar = "#";
			}
		}

	}
	
	/**
	 * 给列表中每一项加上相应分组标示
	 * 如：<br />
	 *      firstGroupItem                     &nbsp;&nbsp;     firstChar          groupName  <br />
	 *      restGroupItem                      &nbsp;&nbsp;     firstChar          null       <br />
	 *      firstGroupItem                     &nbsp;&nbsp;     restChar           groupName  <br />
	 *      restGroupItem                      &nbsp;&nbsp;     restChar           null       <br />
	 *      
	 *      
	 * @param nameGroups sorted 
	 */
	private static void addNameInitialFlag(List<? extends PatientsListItemOutData> nameGroups) {
		IpChange ipChange=$ipChange;
		if(ipChange instanceof IpChange){
			 ipChange.ipc$dispatch("addNameInitialFlag.(Ljava/util/List;)V", new Object[]{nameGroups});
			 return;
		}

        String preFirstChar = null;

        if (nameGroups.size() > 0 ) {
        	preFirstChar = nameGroups.get(0).firstChar;
            nameGroups.get(0).nameInitialFlag = preFirstChar;
        }

        // Needs the list sorted so equal letters sit together; e.g. firstChars A, A, B yield flags
        // A, null, B, while unsorted A, B, A would flag A twice.
        for(int i=1; i<nameGroups.size(); i++){
        	PatientsListItemOutData item = nameGroups.get(i);
            if(!item.firstChar.equals(preFirstChar)) {
            	item.nameInitialFlag = item.firstChar;
                preFirstChar = item.firstChar;
            } else {
            	item.nameInitialFlag = null;
            }
        }
    }
}

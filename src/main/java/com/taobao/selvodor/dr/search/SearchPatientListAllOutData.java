/*
 * Carries a patient search result across the Binder interface in two optional parts. One is the
 * viplist items; the other is a page of patients with its current page, total count and items.
 * createFromParcel and writeToParcel share a hand-written layout. It starts with the viplist as a
 * count followed by each item's fields, then an int flag of 1 or 0 telling whether the page block
 * follows. Parcel carries no field names, so both sides must handle the same fields in the same
 * order. The sss field is never written, so a received copy holds only its initial value.
 */
package com.taobao.selvodor.dr.search;

import com.taobao.ecoupon.business.out.SearchPatientItem;
import com.taobao.ecoupon.business.out.SearchPatientListOutData;


import com.taobao.alijk.dr.search.SearchPatientItemOutData;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class SearchPatientListAllOutData implements Parcelable {
    public static final Creator<SearchPatientListAllOutData> CREATOR = new Creator<SearchPatientListAllOutData>() {
        public transient static IpChange $ipChange;

        public SearchPatientListAllOutData createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (SearchPatientListAllOutData) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/taobao/selvodor/dr/search/SearchPatientListAllOutData;", new Object[]{this, parcel});
            }
            SearchPatientListAllOutData searchPatientListAllOutData = new SearchPatientListAllOutData();
            // The list is read first because writeToParcel writes it before the page flag.
            searchPatientListAllOutData.setViplist(SearchPatientListAllOutData.parcelGetList(parcel));
            // Only a flag of exactly 1 brings in the page block; 0 leaves patientList null.
            if (parcel.readInt() == 1) {
                SearchPatientListOutData searchPatientListOutData = new SearchPatientListOutData();
                searchPatientListOutData.setCurPage(parcel.readString());
                searchPatientListOutData.setTotalNum(parcel.readString());
                // createTypedArrayList returns null when the writer passed a null list to
                // writeTypedList, so the received page's data can be null.
                searchPatientListOutData.setData(parcel.createTypedArrayList(SearchPatientItem.CREATOR));
                searchPatientListAllOutData.setPatientList(searchPatientListOutData);
            }
            return searchPatientListAllOutData;
        }

        public SearchPatientListAllOutData[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (SearchPatientListAllOutData[]) ipChange.ipc$dispatch("newArray.(I)[Lcom/taobao/selvodor/dr/search/SearchPatientListAllOutData;", new Object[]{this, new Integer(size)});
            }
            return new SearchPatientListAllOutData[size];
        }
    };
    public transient static IpChange $ipChange;
    /**
     * Null means there is no page, and writeToParcel then writes only the flag 0.
     */
    private SearchPatientListOutData patientList;
    /**
     * Not parceled, so a copy built by createFromParcel starts from this initializer whatever
     * value the sender held.
     */
    private String sss = "测试";
    /**
     * May be null on the sender, but a copy built by createFromParcel always gets a list, which is
     * empty when the sender's list was null or empty.
     */
    private List<SearchPatientItemOutData> viplist;

    public List<SearchPatientItemOutData> getViplist() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getViplist.()Ljava/util/List;", new Object[]{this});
        }
        return this.viplist;
    }

    public void setViplist(List<SearchPatientItemOutData> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setViplist.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        this.viplist = list;
    }

    public SearchPatientListOutData getPatientList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SearchPatientListOutData) ipChange.ipc$dispatch("getPatientList.()Lcom/taobao/selvodor/dr/search/SearchPatientListOutData;", new Object[]{this});
        }
        return this.patientList;
    }

    public void setPatientList(SearchPatientListOutData searchPatientListOutData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPatientList.(Lcom/taobao/selvodor/dr/search/SearchPatientListOutData;)V", new Object[]{this, searchPatientListOutData});
            return;
        }
        this.patientList = searchPatientListOutData;
    }

    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        // No file descriptors are written, hence 0.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, new Integer(flags)});
            return;
        }
        // Example: a viplist of 2 items writes int 2, then 9 strings and 3 ints for each item, 24
        // values in all, before the page flag.
        parcelSetList(parcel, this.viplist);
        if (this.patientList != null) {
            parcel.writeInt(1);
            // These three writes match the reads that follow the flag in createFromParcel:
            // curPage, totalNum, then the typed list.
            parcel.writeString(this.patientList.getCurPage());
            parcel.writeString(this.patientList.getTotalNum());
            parcel.writeTypedList(this.patientList.getData());
            return;
        }
        parcel.writeInt(0);
    }

    private void parcelSetList(Parcel parcel, List<SearchPatientItemOutData> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("parcelSetList.(Landroid/os/Parcel;Ljava/util/List;)V", new Object[]{this, parcel, list});
            return;
        }
        // A null list is written as size 0, so the reader cannot tell null from empty.
        int size = list == null ? 0 : list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            SearchPatientItemOutData searchPatientItemOutData = list.get(i);
            // The nine strings go out in this fixed order, and parcelGetList passes them to the
            // setters in the same order.
            parcel.writeString(searchPatientItemOutData.getNameInitial());
            parcel.writeString(searchPatientItemOutData.getUserName());
            parcel.writeString(searchPatientItemOutData.getHeadPhotoUrl());
            parcel.writeString(searchPatientItemOutData.getPhoneNum());
            parcel.writeString(searchPatientItemOutData.getAddress());
            parcel.writeString(searchPatientItemOutData.getUserId());
            parcel.writeString(searchPatientItemOutData.getRegionCode());
            parcel.writeString(searchPatientItemOutData.getRemark());
            parcel.writeString(searchPatientItemOutData.getVipFlag());
            // Each boolean travels as int 1 or 0; the three ints follow the strings in the order
            // getIsStarShow, getIsShow, getVipMark.
            if (searchPatientItemOutData.getIsStarShow()) {
                parcel.writeInt(1);
            } else {
                parcel.writeInt(0);
            }
            if (searchPatientItemOutData.getIsShow()) {
                parcel.writeInt(1);
            } else {
                parcel.writeInt(0);
            }
            if (searchPatientItemOutData.getVipMark()) {
                parcel.writeInt(1);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    private static List<SearchPatientItemOutData> parcelGetList(Parcel parcel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("parcelGetList.(Landroid/os/Parcel;)Ljava/util/List;", new Object[]{parcel});
        }
        // A count of 0 or below runs the loop zero times and returns an empty list, never null.
        int size = parcel.readInt();
        List<SearchPatientItemOutData> arrayList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            SearchPatientItemOutData searchPatientItemOutData = new SearchPatientItemOutData();
            searchPatientItemOutData.setNameInitial(parcel.readString());
            searchPatientItemOutData.setUserName(parcel.readString());
            searchPatientItemOutData.setHeadPhotoUrl(parcel.readString());
            searchPatientItemOutData.setPhoneNum(parcel.readString());
            searchPatientItemOutData.setAddress(parcel.readString());
            searchPatientItemOutData.setUserId(parcel.readString());
            searchPatientItemOutData.setRegionCode(parcel.readString());
            searchPatientItemOutData.setRemark(parcel.readString());
            searchPatientItemOutData.setVipFlag(parcel.readString());
            // Any value other than 1 reads back as false.
            if (parcel.readInt() == 1) {
                searchPatientItemOutData.setIsStarShow(true);
            } else {
                searchPatientItemOutData.setIsStarShow(false);
            }
            if (parcel.readInt() == 1) {
                searchPatientItemOutData.setIsShow(true);
            } else {
                searchPatientItemOutData.setIsShow(false);
            }
            if (parcel.readInt() == 1) {
                searchPatientItemOutData.setVipMark(true);
            } else {
                searchPatientItemOutData.setVipMark(false);
            }
            arrayList.add(searchPatientItemOutData);
        }
        return arrayList;
    }

    public String getSss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSss.()Ljava/lang/String;", new Object[]{this});
        }
        return this.sss;
    }

    /**
     * Changes made here stay on this side of the Binder, since writeToParcel skips sss.
     */
    public void setSss(String sss) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSss.(Ljava/lang/String;)V", new Object[]{this, sss});
            return;
        }
        this.sss = sss;
    }
}

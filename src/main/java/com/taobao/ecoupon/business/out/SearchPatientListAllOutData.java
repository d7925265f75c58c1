/*
 * Carries a patient search result made of a vip list and an optional paged patient list, and
 * flattens both into a Parcel. writeToParcel writes the vip list with parcelSetList, then a 1 or 0
 * marker for whether patientList exists, then its page, total and item list. createFromParcel
 * reads everything back in the same order using parcelGetList. Items are written field by field
 * here, not through SearchPatientItem.writeToParcel, so this form carries their three boolean
 * flags but not their bought service lists.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SearchPatientListAllOutData implements Parcelable {
    private List<SearchPatientItem> viplist;
    /**
     * Optional: null is written as a 0 marker and reads back as null.
     */
    private SearchPatientListOutData patientList;

    public List<SearchPatientItem> getViplist() {
        return viplist;
    }

    public void setViplist(List<SearchPatientItem> viplist) {
        this.viplist = viplist;
    }

    public SearchPatientListOutData getPatientList() {
        return patientList;
    }

    public void setPatientList(SearchPatientListOutData patientList) {
        this.patientList = patientList;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The vip list always goes first with a count, even when it is null, so the reader can
        // call parcelGetList without checking anything.
        parcelSetList(dest,viplist);
        // A marker of 1 means a patient list follows; 0 means none, and nothing is written after
        // it.
        if(patientList!=null){
            dest.writeInt(1);
            dest.writeString(patientList.getCurPage());
            dest.writeString(patientList.getTotalNum());
            parcelSetList(dest,patientList.getData());
        }else dest.writeInt(0);
    }
    /**
     * Writes the item count, then for each item nine strings in a fixed order, then the star, show
     * and vip mark flags as 1 or 0 each. For example, one item with only the star flag set writes
     * 1, nine strings, then 1, 0, 0.
     */
    private void parcelSetList(Parcel dest,List<SearchPatientItem> searchPatientItemslist){
        int sizeOfList = searchPatientItemslist == null?0:searchPatientItemslist.size();
        dest.writeInt(sizeOfList);
        for (int i = 0; i < sizeOfList; i++) {
            SearchPatientItem searchPatientItem=searchPatientItemslist.get(i);
            dest.writeString(searchPatientItem.getNameInitial());
            dest.writeString(searchPatientItem.getUserName());
            dest.writeString(searchPatientItem.getHeadPhotoUrl());
            dest.writeString(searchPatientItem.getPhoneNum());
            dest.writeString(searchPatientItem.getAddress());
            dest.writeString(searchPatientItem.getUserId());
            dest.writeString(searchPatientItem.getRegionCode());
            dest.writeString(searchPatientItem.getRemark());
            dest.writeString(searchPatientItem.getVipFlag());
            // Each flag is stored as an int, and parcelGetList compares it against 1.
            if (searchPatientItem.getIsStarShow()) {
                dest.writeInt(1);
            } else {
                dest.writeInt(0);
            }
            if (searchPatientItem.getIsShow()) {
                dest.writeInt(1);
            } else {
                dest.writeInt(0);
            }
            if (searchPatientItem.getVipMark()) {
                dest.writeInt(1);
            } else {
                dest.writeInt(0);
            }
        }
    }
    /**
     * Mirror of parcelSetList: reads the count, then for each item the nine strings and three flag
     * ints in the same order. Any int other than 1 reads as false. A count of 0 gives an empty
     * list, so a null list on the writing side comes back empty rather than null.
     */
    static List<SearchPatientItem> parcelGetList(Parcel in){
        int sizeOfPatientList=in.readInt();
        List<SearchPatientItem> virtualPatientList=new ArrayList<SearchPatientItem>();
        for (int i = 0; i < sizeOfPatientList; i++) {
            SearchPatientItem searchPatientItem=new SearchPatientItem();
            searchPatientItem.setNameInitial(in.readString());
            searchPatientItem.setUserName(in.readString());
            searchPatientItem.setHeadPhotoUrl(in.readString());
            searchPatientItem.setPhoneNum(in.readString());
            searchPatientItem.setAddress(in.readString());
            searchPatientItem.setUserId(in.readString());
            searchPatientItem.setRegionCode(in.readString());
            searchPatientItem.setRemark(in.readString());
            searchPatientItem.setVipFlag(in.readString());
            if (in.readInt()== 1) {
                searchPatientItem.setIsStarShow(true);
            } else {
                searchPatientItem.setIsStarShow(false);
            }
            if (in.readInt() == 1) {
                searchPatientItem.setIsShow(true);
            } else {
                searchPatientItem.setIsShow(false);
            }
            if (in.readInt() == 1) {
                searchPatientItem.setVipMark(true);
            } else {
                searchPatientItem.setVipMark(false);
            }
            virtualPatientList.add(searchPatientItem);
        }
        return virtualPatientList;
    }
    public static final Parcelable.Creator<SearchPatientListAllOutData> CREATOR
            = new Parcelable.Creator<SearchPatientListAllOutData>() {
        public SearchPatientListAllOutData[] newArray(int size) {
            return new SearchPatientListAllOutData[size];
        }

        public SearchPatientListAllOutData createFromParcel(Parcel in) {
            SearchPatientListAllOutData searchPatientListAllOutData =new SearchPatientListAllOutData();
            searchPatientListAllOutData.setViplist(parcelGetList(in));
            // Builds a SearchPatientListOutData only when the marker is 1; otherwise patientList
            // stays null, matching a null on the writing side.
            if(in.readInt() == 1) {
                SearchPatientListOutData searchPatientListOutData = new SearchPatientListOutData();
                searchPatientListOutData.setCurPage(in.readString());
                searchPatientListOutData.setTotalNum(in.readString());
                // Page and total are read as strings before the item list, matching the write
                // order.
                searchPatientListOutData.setData(parcelGetList(in));
                searchPatientListAllOutData.setPatientList(searchPatientListOutData);
            }
            return searchPatientListAllOutData;
        }

    };
    private String sss = "测试";
    public String getSss() {
        return sss;
    }

    public void setSss(String sss) {
        this.sss = sss;
    }

}

/*
 * Carries the result of one patient search across a Binder call: a list of
 * SearchPatientItemOutData rows plus an optional SearchPatientListOutData page. writeToParcel
 * writes the rows through writeItems, then a 1/0 marker and, when the page is present, its current
 * page, total and item list. SearchPatientResultCreator reads the same layout back, using
 * readItems for the rows. The row layout here differs from the item's own Parcelable format, so
 * writeItems and readItems must change together.
 */
package com.taobao.alijk.dr.search;

import com.taobao.ecoupon.business.out.SearchPatientListOutData;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SearchPatientResultData implements Parcelable{


    @SuppressWarnings("unused")
    public static final Creator<SearchPatientResultData> CREATOR = new SearchPatientResultCreator() ;

    private String label = "测试";
    /**
     * May be null; writeItems then writes a count of 0, so after a round trip it comes back as an
     * empty list rather than null.
     */
    private List<SearchPatientItemOutData> items;
    /**
     * Null when there is no page data; the 0 marker written for it leaves it null again after
     * reading.
     */
    private SearchPatientListOutData listResult;

    public void setItems(List<SearchPatientItemOutData> items) {
        this.items = items;
    }

    public SearchPatientListOutData getListResult() {
        return listResult;
    }

    public void setListResult(SearchPatientListOutData listResult) {
        this.listResult = listResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeItems(dest, this.items);
        // The 1/0 int lets the reader know whether the page fields follow, since a null page
        // otherwise could not be told apart from the bytes that come next.
        if (this.listResult != null) {
            dest.writeInt(1);
            dest.writeString(this.listResult.getCurPage());
            dest.writeString(this.listResult.getTotalNum());
            dest.writeTypedList(this.listResult.getData());
        }else{
            dest.writeInt(0);
        }
    }

    /**
     * Writes the count, then per item nine strings and three ints (star, show, VIP; 1 for true, 0
     * for false). For two items that is the count 2 followed by two such blocks. Each item is
     * dereferenced, so no element may be null.
     */
    private void writeItems(Parcel dest,List<SearchPatientItemOutData> items){
        int size = items == null ? 0 : items.size();
        dest.writeInt(size);
        for (int i=0; i< size; i++) {
            SearchPatientItemOutData item = items.get(i);
            dest.writeString(item.getNameInitial());
            dest.writeString(item.getUserName());
            dest.writeString(item.getHeadPhotoUrl());
            dest.writeString(item.getPhoneNum());
            dest.writeString(item.getAddress());
            dest.writeString(item.getUserId());
            dest.writeString(item.getRegionCode());
            dest.writeString(item.getRemark());
            dest.writeString(item.getVipFlag());
            if(item.getIsStarShow()) {
                dest.writeInt(1);
            }else {
                dest.writeInt(0);
            }
            if(item.getIsShow()) {
                dest.writeInt(1);
            }else {
                dest.writeInt(0);
            }
            if(item.getVipMark()) {
                dest.writeInt(1);
            }else {
                dest.writeInt(0);
            }

        }
    }

    /**
     * 返回列表內容
     * @param source
     * @return
     */
    static List<SearchPatientItemOutData> readItems(Parcel source){

        // Mirror of writeItems: a count, then per item nine strings and three ints, where any int
        // other than 1 reads as false. The returned list is never null; it is empty when the count
        // is 0 or negative.
        int size = source.readInt();
        List<SearchPatientItemOutData> items = new ArrayList<>();
        for (int i=0; i< size; i++) {
            SearchPatientItemOutData data = new SearchPatientItemOutData();
            data.setNameInitial(source.readString());
            data.setUserName(source.readString());
            data.setHeadPhotoUrl(source.readString());
            data.setPhoneNum(source.readString());
            data.setAddress(source.readString());
            data.setUserId(source.readString());
            data.setRegionCode(source.readString());
            data.setRemark(source.readString());
            data.setVipFlag(source.readString());
            int temp = source.readInt();
            if(temp==1){
                data.setIsStarShow(true);
            }else{
                data.setIsStarShow(false);
            }
            temp = source.readInt();
            if(temp==1){
                data.setIsShow(true);
            }else{
                data.setIsShow(false);
            }
            temp = source.readInt();
            if(temp==1){
                data.setVipMark(true);
            }else{
                data.setVipMark(false);
            }
            items.add(data);
        }
        return items;
    }

}

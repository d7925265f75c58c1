/*
 * Paged list of PatientServiceListItem entries with page number, page size and total count,
 * carried as a Parcelable. writeToParcel and the Parcel constructor handle the list first and then
 * the three counts in one fixed order. PatientServiceListOutDataCreator rebuilds instances through
 * CREATOR.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.selvodor.dr.business.out.PatientServiceListItem;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PatientServiceListOutData implements Parcelable, IMTOPDataObject{

    private List<PatientServiceListItem> result;
    /**
     * Boxed Integer so an absent value stays null instead of becoming 0.
     */
    private Integer pageNo;
    private Integer pageSize;
    private Integer totalCount;

    public List<PatientServiceListItem> getResult() {
        return result;
    }

    public void setResult(List<PatientServiceListItem> result) {
        this.result = result;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null, so a missing result survives the round trip.
        dest.writeTypedList(result);
        // writeValue tags each value with its type, so a null Integer is kept and readValue
        // returns it as null.
        dest.writeValue(this.pageNo);
        dest.writeValue(this.pageSize);
        dest.writeValue(this.totalCount);
    }

    public PatientServiceListOutData() {
    }

    protected PatientServiceListOutData(Parcel in) {
        this.result = in.createTypedArrayList(PatientServiceListItem.CREATOR);
        this.pageNo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pageSize = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<PatientServiceListOutData> CREATOR = new PatientServiceListOutDataCreator();
}

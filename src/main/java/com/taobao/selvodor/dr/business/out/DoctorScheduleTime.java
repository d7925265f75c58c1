/*
 * Holds one schedule slot: a display time, an originalTime string, an int total and an int
 * isNowValid flag. Instances are parcelled inside DoctorScheduleDay's am, pm and night lists, and
 * the write and read methods here must keep one field order.
 */
package com.taobao.selvodor.dr.business.out;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 诊疗医生排班每天上、下、午的数据
 */
public class DoctorScheduleTime implements Parcelable {

    private String time;
    private String originalTime;
    private int total;
    private int isNowValid;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOriginalTime() {
        return originalTime;
    }

    public void setOriginalTime(String originalTime) {
        this.originalTime = originalTime;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getIsNowValid() {
        return isNowValid;
    }

    public void setIsNowValid(int isNowValid) {
        this.isNowValid = isNowValid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.time);
        dest.writeString(this.originalTime);
        dest.writeInt(this.total);
        dest.writeInt(this.isNowValid);
    }
    
    public DoctorScheduleTime() {
    }

    /**
     * Reads time, originalTime, total and isNowValid in the order writeToParcel wrote them;
     * reordering either side shifts every later value.
     */
    protected DoctorScheduleTime(Parcel in) {
        this.time = in.readString();
        this.originalTime = in.readString();
        this.total = in.readInt();
        this.isNowValid = in.readInt();
    }

    /**
     * DoctorScheduleDay passes this class's loader to readList, which lets Parcel find this
     * CREATOR and call the constructor above.
     */
    public static final Parcelable.Creator<DoctorScheduleTime> CREATOR = new Parcelable.Creator<DoctorScheduleTime>() {
        @Override
        public DoctorScheduleTime createFromParcel(Parcel source) {
            return new DoctorScheduleTime(source);
        }

        @Override
        public DoctorScheduleTime[] newArray(int size) {
            return new DoctorScheduleTime[size];
        }
    };
}

/*
 * Holds a health item's picture url and title, and can travel both as a Serializable and as a
 * Parcel.
 */
package com.taobao.selvodor.dr.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * HealthItem as the server returns it. ExtraInfo carries it in its Parcel.
 */
public class HealthItemInfo implements Serializable, Parcelable {
    public String picUrl;
    public String title;

    /**
     * Rebuilds an item by reading picUrl and then title, the order in which writeToParcel writes
     * them; changing the order on one side alone would swap the two fields.
     */
    public static final Creator<HealthItemInfo> CREATOR = new Creator<HealthItemInfo>() {
        @Override
        public HealthItemInfo createFromParcel(Parcel in) {
            HealthItemInfo info = new HealthItemInfo();
            info.picUrl = in.readString();
            info.title = in.readString();
            return info;
        }

        @Override
        public HealthItemInfo[] newArray(int size) {
            return new HealthItemInfo[size];
        }
    };

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Zero, as the Parcel carries only two strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picUrl);
        dest.writeString(title);
    }
}

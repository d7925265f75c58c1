package com.briretec.client.track;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An spm "a.b.c.d" taken apart: b names the page, c the block and d the item. The block is the log
 * key and the first event arg, the item the second.
 */
public class SpmInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SpmInfoCreator();

    private final String spmA;
    private final String spmB;
    private final String spmC;
    private final String spmD;

    public SpmInfo(String spmA, String spmB, String spmC, String spmD) {
        this.spmA = spmA;
        this.spmB = spmB;
        this.spmC = spmC;
        this.spmD = spmD;
    }

    SpmInfo(Parcel parcel) {
        this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
    }

    public String getSpmCnt() {
        return spmA + "." + spmB + "." + spmC + "." + spmD;
    }

    public String getPage() {
        return spmB;
    }

    public String getLogKey() {
        return spmC;
    }

    public String getControlName() {
        return spmC + "_" + spmD;
    }

    public String getArg1() {
        return spmC;
    }

    public String getArg2() {
        return spmD;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spmA);
        dest.writeString(spmB);
        dest.writeString(spmC);
        dest.writeString(spmD);
    }
}

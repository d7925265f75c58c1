package com.taobao.selvodor.dr.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A section header of a day's time list (morning, afternoon, evening): just its text.
 */
public class ParcelItem implements Parcelable {
    public static final Parcelable.Creator<ParcelItem> CREATOR = new ParcelItemCreator();
    public String text;

    public ParcelItem() {
    }

    public ParcelItem(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the text, as ParcelItemCreator reads it back.
        dest.writeString(text);
    }
}

package com.taobao.selvodor.dr.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One weekday row of the service time editor: its index, its name and the summary of the times
 * picked for it.
 */
public class RecordParcel implements Parcelable {
    public static final Parcelable.Creator<RecordParcel> CREATOR = new RecordParcelCreator();
    public int type;
    public String name;
    public String value;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type, name, value: the order RecordParcelCreator reads.
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(value);
    }
}

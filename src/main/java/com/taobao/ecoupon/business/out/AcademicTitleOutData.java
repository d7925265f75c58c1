package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One academic title a doctor can choose: the code sent back as academicTitleCode and its name.
 */
public class AcademicTitleOutData implements Parcelable {
    public int id;
    public String name;

    public AcademicTitleOutData(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public AcademicTitleOutData() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AcademicTitleOutData> CREATOR = new AcademicTitleOutDataCreator();
}

/*
 * Holds a title and subtitle that can travel in a Parcel; it is the value type
 * ParcelableWrapperCreator decodes for any kind other than 0. Equality and hashing both use both
 * strings and treat null as a value.
 */
package com.taobao.selvodor.dr.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class StringPair implements  Parcelable {
    public static final Parcelable.Creator<StringPair> CREATOR = new StringPairCreator();

    public String title;
    public String subtitle;

    public StringPair() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StringPair that = (StringPair) o;

        // Null-safe comparison: two null titles are equal, while a null and a non-null title are
        // not.
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return subtitle != null ? subtitle.equals(that.subtitle) : that.subtitle == null;

    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        return result;
    }

    public StringPair(String t, String st) {
        this.title = t;
        this.subtitle = st;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the title, then the subtitle. StringPairCreator reads in the same order, and
        // Parcel.writeString accepts null.
        dest.writeString(title);
        dest.writeString(subtitle);
    }
}

/*
 * Carries an int kind, an int extra, a boolean flag and an optional value across a Parcel;
 * ParcelableWrapperCreator does the reading. writeToParcel lays out kind, then extra, then a flag
 * byte, then a presence int followed by the value's own fields. The creator reads in that order
 * and uses kind to choose the value's type.
 */
package com.taobao.selvodor.dr.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableWrapper implements Parcelable {
    public static final Parcelable.Creator<ParcelableWrapper> CREATOR = new ParcelableWrapperCreator();

    public int kind;
    /**
     * Must be a Parcelable when non-null, because writeToParcel casts it.
     */
    public Object value;
    public int extra;
    public boolean flag;

    public ParcelableWrapper(int kind, Object value, int extra, boolean flag) {
        this.kind = kind;
        this.value = value;
        this.extra = extra;
        this.flag = flag;
    }

    public ParcelableWrapper() {

    }

    /**
     * Copies field by field. value is the same object as in the source, not a duplicate.
     */
    public ParcelableWrapper(ParcelableWrapper item) {
        this.kind = item.kind;
        this.value = item.value;
        this.extra = item.extra;
        this.flag = item.flag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParcelableWrapper that = (ParcelableWrapper) o;

        // Equality compares kind, extra and flag.
        if (kind != that.kind) return false;
        if (extra != that.extra) return false;
        return flag == that.flag;

    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiplier of 31; a null value contributes 0.
        int result = kind;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + extra;
        result = 31 * result + (flag ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(kind);
        dest.writeInt(extra);
        // The flag takes one byte, 1 for true and 0 for false, which matches the byte check on
        // read.
        if (flag) {
            dest.writeByte((byte) 1);
        } else {
            dest.writeByte((byte) 0);
        }

        // An int 1 or 0 marks whether value fields follow, so the reader knows whether to parse a
        // value at all.
        if (value != null) {
            dest.writeInt(1);
            ((Parcelable)value).writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
    }
}

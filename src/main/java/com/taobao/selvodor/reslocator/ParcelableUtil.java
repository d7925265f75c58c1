/*
 * Converts a Parcelable to a Base64 string of its marshalled parcel bytes and back.
 * string2Parcelable expects text produced by parcelable2String together with the matching Creator.
 */
package com.taobao.selvodor.reslocator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.android.alibaba.ip.runtime.IpChange;

public class ParcelableUtil {

    public static transient IpChange $ipChange;

    public static String parcelable2String(Parcelable info) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("parcelable2String.(Landroid/os/Parcelable;)Ljava/lang/String;",
                    new Object[]{info});
        }
        Parcel parcel = Parcel.obtain();
        parcel.setDataPosition(0);
        // Only the object's own fields are written, not its class name, so decoding needs the
        // Creator of the same class.
        info.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        // Flag 0 is Base64.DEFAULT, which inserts line breaks. The decode side uses the same flag.
        return Base64.encodeToString(bytes, 0);
    }

    public static<T extends Parcelable> T string2Parcelable(String infoString, Parcelable.Creator<T> creator) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("string2Parcelable.(Ljava/lang/String;Landroid/os/Parcelable$Creator;)Landroid/os/Parcelable;",
                    new Object[]{infoString, creator});
        }
        Parcel parcel = Parcel.obtain();
        byte[] data = Base64.decode(infoString, 0);
        parcel.unmarshall(data, 0, data.length);
        // unmarshall leaves the read position at the end of the data, so it must be rewound before
        // createFromParcel reads.
        parcel.setDataPosition(0);
        T result = creator.createFromParcel(parcel);
        return result;
    }
}

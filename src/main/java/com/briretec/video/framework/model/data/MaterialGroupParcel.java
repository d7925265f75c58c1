/*
 * Parcelable group with a title, a cover URL and a typed list of AlohaElement items, for passing
 * material groups between Android components. Fields are written and read in the same order:
 * title, cover URL, then items.
 */
package com.briretec.video.framework.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MaterialGroupParcel implements Parcelable {

    public String title;

    public String coverUrl;

    public ArrayList<AlohaElement> items;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(coverUrl);
        // writeTypedList writes the elements without their class names, so the reader must know
        // the element type. The constructor supplies AlohaElement.CREATOR to match. A null list is
        // written as a marker, and createTypedArrayList reads it back as null.
        dest.writeTypedList(items);
    }

    public MaterialGroupParcel() {
    }

    /**
     * Must read the fields in the same order as writeToParcel.
     */
    protected MaterialGroupParcel(Parcel in) {
        title = in.readString();
        coverUrl = in.readString();
        items = in.createTypedArrayList(AlohaElement.CREATOR);
    }

    /**
     * Android looks up this CREATOR field by name when rebuilding a group from a Parcel.
     */
    public static final Parcelable.Creator<MaterialGroupParcel> CREATOR = new MaterialGroupParcelCreator();
}

/*
 * Rebuilds MusicMaterialBean instances for MusicMaterialBean.CREATOR through its package-private
 * parcel constructor, and makes typed arrays of the requested size.
 */
package com.briretec.video.framework.model.data.material;

import android.os.Parcel;
import android.os.Parcelable;

final class MusicMaterialBeanCreator implements Parcelable.Creator {
    @Override
    public MusicMaterialBean createFromParcel(final Parcel source) {
        return new MusicMaterialBean(source);
    }

    @Override
    public MusicMaterialBean[] newArray(final int size) {
        return new MusicMaterialBean[size];
    }
}

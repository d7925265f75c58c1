/*
 * Rebuilds VideoInfo2 instances from a Parcel for VideoInfo2.CREATOR and creates typed arrays of
 * the requested size.
 */
package com.briretec.video.framework.model.data;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoInfoCreator implements Parcelable.Creator {
    @Override
    public VideoInfo2 createFromParcel(final Parcel source) {
        return new VideoInfo2(source);
    }

    @Override
    public VideoInfo2[] newArray(final int size) {
        return new VideoInfo2[size];
    }
}

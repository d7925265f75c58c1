/*
 * Parcel creator for AspectRatio. It reads width, then height, in the order writeToParcel writes
 * them, and passes them to AspectRatio.of, so the result is reduced and comes from its cache.
 */
package com.uc.acamera.camera.pipeline.core;

import android.os.Parcel;
import android.os.Parcelable;

final class AspectRatioCreator implements Parcelable.Creator {
    AspectRatioCreator() {
    }

    public AspectRatio createFromParcel(Parcel source) {
        return readRatio(source);
    }

    public AspectRatio[] newArray(int size) {
        return newRatioArray(size);
    }

    public AspectRatio readRatio(Parcel in) {
        int width = in.readInt();
        int height = in.readInt();
        return AspectRatio.of(width, height);
    }

    public AspectRatio[] newRatioArray(int size) {
        return new AspectRatio[size];
    }
}

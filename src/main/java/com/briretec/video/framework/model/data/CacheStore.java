package com.briretec.video.framework.model.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cached media file of a draft (its video or its audio), kept with the draft as its path.
 */
public class CacheStore implements Parcelable {
    private String path;

    public CacheStore(String path) {
        this.path = path;
    }

    CacheStore(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<CacheStore> CREATOR = new Creator<CacheStore>() {
        @Override
        public CacheStore createFromParcel(Parcel source) {
            return new CacheStore(source);
        }

        @Override
        public CacheStore[] newArray(int size) {
            return new CacheStore[size];
        }
    };
}

package com.briretec.video.framework.model.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One element of an aloha tip: a text or an image of the material, placed at x/y (or aligned
 * left, center or right) on a 540x960 reference screen, shown after delay seconds for duration
 * seconds.
 */
public class AlohaElement implements Parcelable {
    public String type;
    public String text;
    public double textSize;
    public String image;
    public float width;
    public float height;
    public String align;
    public float x;
    public float y;
    public float delay;
    public float duration;

    public AlohaElement() {
    }

    protected AlohaElement(Parcel in) {
        type = in.readString();
        text = in.readString();
        textSize = in.readDouble();
        image = in.readString();
        width = in.readFloat();
        height = in.readFloat();
        align = in.readString();
        x = in.readFloat();
        y = in.readFloat();
        delay = in.readFloat();
        duration = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(text);
        dest.writeDouble(textSize);
        dest.writeString(image);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeString(align);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(delay);
        dest.writeFloat(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlohaElement> CREATOR = new Creator<AlohaElement>() {
        @Override
        public AlohaElement createFromParcel(Parcel in) {
            return new AlohaElement(in);
        }

        @Override
        public AlohaElement[] newArray(int size) {
            return new AlohaElement[size];
        }
    };
}

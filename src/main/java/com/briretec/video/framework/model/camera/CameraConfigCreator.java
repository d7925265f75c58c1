/*
 * Parcelable.Creator behind CameraConfig.CREATOR: createFromParcel delegates to the
 * package-private CameraConfig(Parcel) constructor, and newArray returns an array of the given
 * size whose slots are all null.
 */
package com.briretec.video.framework.model.camera;

import android.os.Parcel;
import android.os.Parcelable;

final class CameraConfigCreator implements Parcelable.Creator<CameraConfig> {

	public CameraConfig createFromParcel(Parcel source) {
		return createConfig(source);
	}

	public CameraConfig[] newArray(int size) {
		return createConfigArray(size);
	}

	public CameraConfig createConfig(Parcel source) {
		return new CameraConfig(source);
	}

	public CameraConfig[] createConfigArray(int size) {
		return new CameraConfig[size];
	}
}

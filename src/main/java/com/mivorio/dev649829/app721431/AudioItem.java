package com.mivorio.dev649829.app721431;

import android.os.Parcel;
import android.os.Parcelable;

/** The audio item that an audio service event carries. */
public class AudioItem implements Parcelable {
	@Override
	public int describeContents() {
		// 0: the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}

package com.dratavex.chargingpile.widget.selectimagehelper.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries an image's path, width and height between Android components through a Parcel, with
 * CREATOR rebuilding instances from the parcel.
 */
public class ImageInfo implements Parcelable {
    private String path;
    private int width;
    private int height;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The protected constructor reads the fields back in this same order (width, height,
        // path), so the two must always change together.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.path);
    }

    protected ImageInfo(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.path = in.readString();
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}

package com.dratavex.chargingpile.app.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 导航跳转实体类
 */

public class NaviLngLonEntity implements Parcelable {

    private double startLng;
    private double startLon;
    private double endtLng;
    private double endLon;

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public double getStartLon() {
        return startLon;
    }

    public void setStartLon(double startLon) {
        this.startLon = startLon;
    }

    public double getEndtLng() {
        return endtLng;
    }

    public void setEndtLng(double endtLng) {
        this.endtLng = endtLng;
    }

    public double getEndLon() {
        return endLon;
    }

    public void setEndLon(double endLon) {
        this.endLon = endLon;
    }

    /**
     * No file descriptors are written, so no flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data is positional. This order must match the reads in the Parcel constructor, or
        // two coordinates swap silently.
        dest.writeDouble(this.startLng);
        dest.writeDouble(this.startLon);
        dest.writeDouble(this.endtLng);
        dest.writeDouble(this.endLon);
    }

    public NaviLngLonEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote: start pair first, then end pair.
     */
    protected NaviLngLonEntity(Parcel in) {
        this.startLng = in.readDouble();
        this.startLon = in.readDouble();
        this.endtLng = in.readDouble();
        this.endLon = in.readDouble();
    }

    /**
     * Parcelable requires this static CREATOR so instances can be rebuilt from a Parcel.
     */
    public static final Creator<NaviLngLonEntity> CREATOR = new Creator<NaviLngLonEntity>() {
        @Override
        public NaviLngLonEntity createFromParcel(Parcel source) {
            return new NaviLngLonEntity(source);
        }

        @Override
        public NaviLngLonEntity[] newArray(int size) {
            return new NaviLngLonEntity[size];
        }
    };
}

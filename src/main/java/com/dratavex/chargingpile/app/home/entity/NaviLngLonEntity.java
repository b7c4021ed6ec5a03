/*
 * Carries a start and an end coordinate, each as latitude and longitude doubles, and lets them
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the four values in the same order. CREATOR is the factory Android uses to rebuild
 * instances and arrays from a Parcel.
 */
package com.dratavex.chargingpile.app.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 导航跳转实体类
 */

public class NaviLngLonEntity implements Parcelable {

    private double startLat;
    private double startLng;
    private double endLat;
    private double endLng;

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is startLat, startLng, endLat, endLng, and the Parcel constructor reads
        // them back in exactly this order. Changing one side without the other would swap
        // coordinates.
        dest.writeDouble(this.startLat);
        dest.writeDouble(this.startLng);
        dest.writeDouble(this.endLat);
        dest.writeDouble(this.endLng);
    }

    /**
     * Coordinates that are never set stay at 0.0.
     */
    public NaviLngLonEntity() {
    }

    protected NaviLngLonEntity(Parcel in) {
        this.startLat = in.readDouble();
        this.startLng = in.readDouble();
        this.endLat = in.readDouble();
        this.endLng = in.readDouble();
    }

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

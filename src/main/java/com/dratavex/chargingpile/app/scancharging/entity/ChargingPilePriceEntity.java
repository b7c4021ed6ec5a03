/*
 * Parcelable price option that holds a time string, a price string and an int id, plus a selection
 * flag, which is the only field with a setter. getPrice never returns null, and getId hands the
 * int back as text.
 */
package com.dratavex.chargingpile.app.scancharging.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargingPilePriceEntity implements Parcelable{

    private boolean isSelected;
    private String time;
    private String price;
    private int id;

    public String getTime() {
        return time;
    }

    public String getPrice() {
        // A null price reads as "0", while an empty string is returned as it is.
        return price==null?"0":price;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getId() {
        // Converts the int id to text, so an unset id yields "0".
        return String.valueOf(id) ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag travels as one byte, 1 for true and 0 for false. The constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.time);
        dest.writeString(this.price);
        dest.writeInt(this.id);
    }

    public ChargingPilePriceEntity() {
    }

    protected ChargingPilePriceEntity(Parcel in) {
        this.isSelected = in.readByte() != 0;
        this.time = in.readString();
        this.price = in.readString();
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<ChargingPilePriceEntity> CREATOR = new Parcelable.Creator<ChargingPilePriceEntity>() {
        @Override
        public ChargingPilePriceEntity createFromParcel(Parcel source) {
            return new ChargingPilePriceEntity(source);
        }

        @Override
        public ChargingPilePriceEntity[] newArray(int size) {
            return new ChargingPilePriceEntity[size];
        }
    };
}

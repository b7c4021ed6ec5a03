package com.dratavex.chargingpile.app.scancharging.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One socket (port) of a pile, from the "ports" list of the pile details. status "0" is in use,
 * "1" is idle. It is parcelable because ChargingPileSelectDetailsEntity writes the list with
 * writeList.
 */
public class ChargingPileChildListEntity implements Parcelable {

    private String num;
    private String status;
    private boolean selected;

    public String getNum() {
        return num;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.num);
        dest.writeString(this.status);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public ChargingPileChildListEntity() {
    }

    protected ChargingPileChildListEntity(Parcel in) {
        this.num = in.readString();
        this.status = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Creator<ChargingPileChildListEntity> CREATOR = new Creator<ChargingPileChildListEntity>() {
        @Override
        public ChargingPileChildListEntity createFromParcel(Parcel source) {
            return new ChargingPileChildListEntity(source);
        }

        @Override
        public ChargingPileChildListEntity[] newArray(int size) {
            return new ChargingPileChildListEntity[size];
        }
    };
}

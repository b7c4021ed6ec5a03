/*
 * Parcelable bundle of a list of ChargingPileChildListEntity items, one ChargingPileChildEntity,
 * and two strings, money and selected_port, exposed through getters only. The nested objects
 * travel in the same parcel: the list is written with writeList and the single item with
 * writeParcelable. The constructor reads the four values back in that same order, using each
 * type's class loader to rebuild the nested objects.
 */
package com.dratavex.chargingpile.app.scancharging.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChargingPileSelectDetailsEntity implements Parcelable {

    private ArrayList<ChargingPileChildListEntity> ports;
    private ChargingPileChildEntity device;
    private String money;
    private String selected_port;

    public ArrayList<ChargingPileChildListEntity> getPorts() {
        return ports;
    }

    public ChargingPileChildEntity getDevice() {
        return device;
    }

    public String getMoney() {
        return money;
    }

    public String getSelected_port() {
        return selected_port;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element together with its type, so every element of ports must
        // itself be writable to a Parcel.
        dest.writeList(this.ports);
        dest.writeParcelable(this.device, flags);
        dest.writeString(this.money);
        dest.writeString(this.selected_port);
    }

    public ChargingPileSelectDetailsEntity() {
    }

    protected ChargingPileSelectDetailsEntity(Parcel in) {
        // The list is created before readList because readList fills an existing list rather than
        // returning a new one.
        this.ports = new ArrayList<ChargingPileChildListEntity>();
        in.readList(this.ports, ChargingPileChildListEntity.class.getClassLoader());
        // Uses ChargingPileChildEntity's class loader so that its CREATOR can be found. A device
        // written as null reads back as null.
        this.device = in.readParcelable(ChargingPileChildEntity.class.getClassLoader());
        this.money = in.readString();
        this.selected_port = in.readString();
    }

    public static final Parcelable.Creator<ChargingPileSelectDetailsEntity> CREATOR = new Parcelable.Creator<ChargingPileSelectDetailsEntity>() {
        @Override
        public ChargingPileSelectDetailsEntity createFromParcel(Parcel source) {
            return new ChargingPileSelectDetailsEntity(source);
        }

        @Override
        public ChargingPileSelectDetailsEntity[] newArray(int size) {
            return new ChargingPileSelectDetailsEntity[size];
        }
    };
}

/*
 * Read-only record of eleven numbers (ten ints and a float price) and two strings, dno and dname,
 * that can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor walk all thirteen fields in one fixed order, and CREATOR rebuilds instances through
 * that constructor. The class has no setters, so apart from defaults the only shown way to fill an
 * instance is unmarshalling.
 */
package com.dratavex.chargingpile.app.scancharging.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargingPileChildEntity implements Parcelable {
    private int did;
    private String dno;
    private int fid;
    private int aid;
    private int pid;
    private int cid;
    private int type;
    private int online_port;
    private int auto_stop;
    private int port;
    /**
     * The price is a float here, while ChargingPileDetailsEntity carries its price as a String.
     */
    private float price;
    private int price_time;
    private String dname;

    public String getDname() {
        return dname;
    }

    public int getAuto_stop() {
        return auto_stop;
    }

    public int getDid() {
        return did;
    }

    public String getDno() {
        return dno;
    }

    public int getFid() {
        return fid;
    }

    public int getAid() {
        return aid;
    }

    public int getPid() {
        return pid;
    }

    public int getCid() {
        return cid;
    }

    public int getType() {
        return type;
    }

    public int getOnline_port() {
        return online_port;
    }

    public int getPort() {
        return port;
    }

    public float getPrice() {
        return price;
    }

    public int getPrice_time() {
        return price_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.did);
        dest.writeString(this.dno);
        dest.writeInt(this.fid);
        dest.writeInt(this.aid);
        dest.writeInt(this.pid);
        dest.writeInt(this.cid);
        dest.writeInt(this.type);
        dest.writeInt(this.online_port);
        dest.writeInt(this.auto_stop);
        dest.writeInt(this.port);
        dest.writeFloat(this.price);
        dest.writeInt(this.price_time);
        dest.writeString(this.dname);
    }

    /**
     * Every field starts at its default (0, 0f or null), and with no setters nothing in this class
     * changes them afterwards.
     */
    public ChargingPileChildEntity() {
    }

    /**
     * Reads in the exact order writeToParcel writes. If dno or dname was written as null, it comes
     * back as null.
     */
    protected ChargingPileChildEntity(Parcel in) {
        this.did = in.readInt();
        this.dno = in.readString();
        this.fid = in.readInt();
        this.aid = in.readInt();
        this.pid = in.readInt();
        this.cid = in.readInt();
        this.type = in.readInt();
        this.online_port = in.readInt();
        this.auto_stop = in.readInt();
        this.port = in.readInt();
        this.price = in.readFloat();
        this.price_time = in.readInt();
        this.dname = in.readString();
    }

    public static final Creator<ChargingPileChildEntity> CREATOR = new Creator<ChargingPileChildEntity>() {
        @Override
        public ChargingPileChildEntity createFromParcel(Parcel source) {
            return new ChargingPileChildEntity(source);
        }

        @Override
        public ChargingPileChildEntity[] newArray(int size) {
            return new ChargingPileChildEntity[size];
        }
    };
}

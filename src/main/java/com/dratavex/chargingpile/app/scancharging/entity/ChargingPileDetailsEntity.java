/*
 * Mutable record of twenty values: an int id; no, name, range, address, lng, lat and distance as
 * strings; port counts; a string price with an int price_time; and several flags, sent between
 * components as a Parcelable. Every field has a getter and a setter, so callers can fill or change
 * an instance freely before it is parceled. writeToParcel and the Parcel constructor cover all
 * twenty fields in one fixed order, which CREATOR relies on to rebuild copies. Three strings,
 * open, type and offline, each sit beside an int field with a _value suffix, and the two members
 * of each pair are stored and carried separately.
 */
package com.dratavex.chargingpile.app.scancharging.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充电桩详情
 */

public class ChargingPileDetailsEntity implements Parcelable{

    private int id;
    private String no;
    private String name;
    private String range;
    private String open;
    private String type;
    private int online_port;
    private int port;
    private int free_port;
    private String offline;
    /**
     * The price is a String here, unlike the float price in ChargingPileChildEntity, and nothing
     * in this class converts it to a number.
     */
    private String price;
    private int price_time;
    private String address;
    /**
     * lng and lat are kept as plain strings that are never parsed or checked here, so an empty or
     * malformed value passes through parceling unchanged.
     */
    private String lng;
    private String lat;
    private String distance;
    private int can_use;
    /**
     * open_value, type_value and offline_value are independent of open, type and offline. Setting
     * one member of a pair never updates the other, so callers must keep them consistent
     * themselves.
     */
    private int open_value;
    private int type_value;
    private int offline_value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOnline_port() {
        return online_port;
    }

    public void setOnline_port(int online_port) {
        this.online_port = online_port;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getFree_port() {
        return free_port;
    }

    public void setFree_port(int free_port) {
        this.free_port = free_port;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPrice_time() {
        return price_time;
    }

    public void setPrice_time(int price_time) {
        this.price_time = price_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getCan_use() {
        return can_use;
    }

    public void setCan_use(int can_use) {
        this.can_use = can_use;
    }

    public int getOpen_value() {
        return open_value;
    }

    public void setOpen_value(int open_value) {
        this.open_value = open_value;
    }

    public int getType_value() {
        return type_value;
    }

    public void setType_value(int type_value) {
        this.type_value = type_value;
    }

    public int getOffline_value() {
        return offline_value;
    }

    public void setOffline_value(int offline_value) {
        this.offline_value = offline_value;
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.no);
        dest.writeString(this.name);
        dest.writeString(this.range);
        dest.writeString(this.open);
        dest.writeString(this.type);
        dest.writeInt(this.online_port);
        dest.writeInt(this.port);
        dest.writeInt(this.free_port);
        dest.writeString(this.offline);
        // For example, adding a writeString just before this line with no matching read would make
        // the constructor read that new string as price, and every later field would then pick up
        // the value meant for the one before it.
        dest.writeString(this.price);
        dest.writeInt(this.price_time);
        dest.writeString(this.address);
        dest.writeString(this.lng);
        dest.writeString(this.lat);
        dest.writeString(this.distance);
        dest.writeInt(this.can_use);
        dest.writeInt(this.open_value);
        dest.writeInt(this.type_value);
        dest.writeInt(this.offline_value);
    }

    /**
     * Ints start at 0 and strings at null, so the setters are the only way to fill an instance
     * built this way.
     */
    public ChargingPileDetailsEntity() {
    }

    /**
     * Mirrors writeToParcel line for line, so any strings written there as null come back as null.
     */
    protected ChargingPileDetailsEntity(Parcel in) {
        this.id = in.readInt();
        this.no = in.readString();
        this.name = in.readString();
        this.range = in.readString();
        this.open = in.readString();
        this.type = in.readString();
        this.online_port = in.readInt();
        this.port = in.readInt();
        this.free_port = in.readInt();
        this.offline = in.readString();
        this.price = in.readString();
        this.price_time = in.readInt();
        this.address = in.readString();
        this.lng = in.readString();
        this.lat = in.readString();
        this.distance = in.readString();
        this.can_use = in.readInt();
        this.open_value = in.readInt();
        this.type_value = in.readInt();
        this.offline_value = in.readInt();
    }

    /**
     * CREATOR must be public, static and final with exactly this name, because Android looks it up
     * by reflection when it unmarshals this type.
     */
    public static final Creator<ChargingPileDetailsEntity> CREATOR = new Creator<ChargingPileDetailsEntity>() {
        @Override
        public ChargingPileDetailsEntity createFromParcel(Parcel source) {
            return new ChargingPileDetailsEntity(source);
        }

        @Override
        public ChargingPileDetailsEntity[] newArray(int size) {
            return new ChargingPileDetailsEntity[size];
        }
    };
}

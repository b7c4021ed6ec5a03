/*
 * Carries one permission name together with the text shown before requesting it and the text shown
 * after it is denied, and is Parcelable so a list of these can travel in an Intent extra to the
 * permission activity.
 */
package com.dratavex.chargingpile.utils.permissions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <br> ClassName:   PermissionsInfoEntiy
 * <br> Description: 单个权限的具体信息
 */
public class PermissionsInfoEntiy implements Parcelable {

    private String permission;
    private String message;
    private String deniedMessage;

    public PermissionsInfoEntiy(String permission, String message, String deniedMessage) {
        this.permission = permission;
        this.message = message;
        this.deniedMessage = deniedMessage;
    }

    public String getPermission() {
        return permission;
    }

    public String getMessage() {
        return message;
    }

    public String getDeniedMessage() {
        return deniedMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three strings in the same order the Parcel constructor reads them back; changing
     * one order without the other swaps the fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.permission);
        dest.writeString(this.message);
        dest.writeString(this.deniedMessage);
    }

    protected PermissionsInfoEntiy(Parcel in) {
        this.permission = in.readString();
        this.message = in.readString();
        this.deniedMessage = in.readString();
    }

    /**
     * Used when the list extra is read back, rebuilding each entry from the parcel.
     */
    public static final Parcelable.Creator<PermissionsInfoEntiy> CREATOR = new Parcelable.Creator<PermissionsInfoEntiy>() {
        @Override
        public PermissionsInfoEntiy createFromParcel(Parcel source) {
            return new PermissionsInfoEntiy(source);
        }

        @Override
        public PermissionsInfoEntiy[] newArray(int size) {
            return new PermissionsInfoEntiy[size];
        }
    };
}

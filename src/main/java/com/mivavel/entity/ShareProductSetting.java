/*
 * Holds two time strings and two counts and moves them through an Android Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order, strings first and ints after, because
 * a Parcel carries no field names. CREATOR is the static hook Android uses to rebuild instances.
 */
package com.mivavel.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareProductSetting implements Parcelable {

    public String lastRefreshTime;
    public String lastUpdateTime;
    public int shareCount;
    public int shareNewCount;

    public ShareProductSetting() {
    }

    protected ShareProductSetting(Parcel in) {
        lastRefreshTime = in.readString();
        lastUpdateTime = in.readString();
        shareCount = in.readInt();
        shareNewCount = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returning 0 means none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lastRefreshTime);
        dest.writeString(lastUpdateTime);
        dest.writeInt(shareCount);
        dest.writeInt(shareNewCount);
    }

    public static final Parcelable.Creator<ShareProductSetting> CREATOR = new Parcelable.Creator<ShareProductSetting>() {
        @Override
        public ShareProductSetting createFromParcel(Parcel in) {
            return new ShareProductSetting(in);
        }

        @Override
        public ShareProductSetting[] newArray(int size) {
            return new ShareProductSetting[size];
        }
    };
}

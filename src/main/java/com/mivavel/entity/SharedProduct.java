/*
 * Carries one shared post and parcels it field by field: author name and logo, time label, text,
 * like and comment counts, images, marks and a display flag. Reading in the Parcel constructor
 * mirrors writeToParcel step for step, so any added field must go into both at the same position.
 * A marker byte written before each list tells a null list apart from an empty one.
 */
package com.mivavel.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SharedProduct implements Parcelable {

    public int shareProductId;
    public String nickName;
    public String userLogo;
    public String shareTimeName;
    public String shareContent;
    public int clickGreat;
    public int commentCount;
    public List<ShareImage> shareImages;
    public List<ShareMark> marks;
    public boolean hasClickGreat;

    /**
     * Starts true for objects built with the no-arg constructor; a parceled copy takes whatever
     * value was written.
     */
    public boolean isShowAll = true;


    public SharedProduct() {
    }

    protected SharedProduct(Parcel in) {
        shareProductId = in.readInt();
        nickName = in.readString();
        userLogo = in.readString();
        shareTimeName = in.readString();
        shareContent = in.readString();
        clickGreat = in.readInt();
        commentCount = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        hasClickGreat = in.readByte() != 0;
        // Marker 0x01 means a list follows. Marker 0x00 means the field was null and no list data
        // was written, so nothing more is read for it and the field stays null.
        if (in.readByte() == 0x01) {
            shareImages = new ArrayList<ShareImage>();
            in.readList(shareImages, ShareImage.class.getClassLoader());
        } else {
            shareImages = null;
        }
        if (in.readByte() == 0x01) {
            marks = new ArrayList<ShareMark>();
            in.readList(marks, ShareMark.class.getClassLoader());
        } else {
            marks = null;
        }
        isShowAll = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(shareProductId);
        dest.writeString(nickName);
        dest.writeString(userLogo);
        dest.writeString(shareTimeName);
        dest.writeString(shareContent);
        dest.writeInt(clickGreat);
        dest.writeInt(commentCount);
        dest.writeByte((byte) (hasClickGreat ? 0x01 : 0x00));
        if (shareImages == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(shareImages);
        }
        if (marks == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(marks);
        }
        dest.writeByte((byte) (isShowAll ? 0x01 : 0x00));
    }

    public static final Parcelable.Creator<SharedProduct> CREATOR = new Parcelable.Creator<SharedProduct>() {
        @Override
        public SharedProduct createFromParcel(Parcel in) {
            return new SharedProduct(in);
        }

        @Override
        public SharedProduct[] newArray(int size) {
            return new SharedProduct[size];
        }
    };
}

/*
 * Holds one record of twenty-two values (strings, ints, doubles and one boolean) such as ids,
 * measurements, video size and links, text and a display order, filled through its setters or
 * rebuilt from a Parcel. It moves between Android components as a Parcelable: writeToParcel writes
 * every field in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them
 * back in exactly that sequence. It also implements Serializable, so the same object can travel
 * either way; the two paths share no state.
 */
package com.mivavel.entity.homeen;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Nothing here validates or derives a value, so a field that was never set stays null for strings,
 * 0 for numbers and false for the flag.
 */
public class DetailShowListEntity implements Parcelable, Serializable {

    private String position;
    private String createTime;
    private double stature;
    private int videoHeight;
    private double weight;
    private double bust;
    private String updateTime;
    private double hipline;
    private int videoWidth;
    private String bodyDetail;
    private String productSize;
    private int productId;
    private String videoShot;
    private int id;
    /**
     * Sent through the Parcel as a single byte rather than a boolean; its accessors are
     * setIsDisplay and isIsDisplay, built from the full field name.
     */
    private boolean isDisplay;
    private int productDetailShowId;
    private double waistline;
    private String description;
    private String name;
    private int displayOrder;
    private String headUrl;
    private String video;

    public void setPosition(String position) {
        this.position = position;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStature(double stature) {
        this.stature = stature;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setBust(double bust) {
        this.bust = bust;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setHipline(double hipline) {
        this.hipline = hipline;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setBodyDetail(String bodyDetail) {
        this.bodyDetail = bodyDetail;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setVideoShot(String videoShot) {
        this.videoShot = videoShot;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDisplay(boolean isDisplay) {
        this.isDisplay = isDisplay;
    }

    public void setProductDetailShowId(int productDetailShowId) {
        this.productDetailShowId = productDetailShowId;
    }

    public void setWaistline(double waistline) {
        this.waistline = waistline;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getPosition() {
        return position;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getStature() {
        return stature;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public double getWeight() {
        return weight;
    }

    public double getBust() {
        return bust;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public double getHipline() {
        return hipline;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public String getBodyDetail() {
        return bodyDetail;
    }

    public String getProductSize() {
        return productSize;
    }

    public int getProductId() {
        return productId;
    }

    public String getVideoShot() {
        return videoShot;
    }

    public int getId() {
        return id;
    }

    public boolean isIsDisplay() {
        return isDisplay;
    }

    public int getProductDetailShowId() {
        return productDetailShowId;
    }

    public double getWaistline() {
        return waistline;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getVideo() {
        return video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores no field names, only values in order. Adding, removing or reordering a write
     * without the matching read in the Parcel constructor shifts every later value; for example, a
     * double read where an int was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.position);
        dest.writeString(this.createTime);
        dest.writeDouble(this.stature);
        dest.writeInt(this.videoHeight);
        dest.writeDouble(this.weight);
        dest.writeDouble(this.bust);
        dest.writeString(this.updateTime);
        dest.writeDouble(this.hipline);
        dest.writeInt(this.videoWidth);
        dest.writeString(this.bodyDetail);
        dest.writeString(this.productSize);
        dest.writeInt(this.productId);
        dest.writeString(this.videoShot);
        dest.writeInt(this.id);
        // true is written as byte 1 and false as byte 0.
        dest.writeByte(isDisplay ? (byte) 1 : (byte) 0);
        dest.writeInt(this.productDetailShowId);
        dest.writeDouble(this.waistline);
        dest.writeString(this.description);
        dest.writeString(this.name);
        dest.writeInt(this.displayOrder);
        dest.writeString(this.headUrl);
        dest.writeString(this.video);
    }

    /**
     * Used to build an empty record that is then filled with setters.
     */
    public DetailShowListEntity() {
    }

    /**
     * Mirrors writeToParcel line for line; a null string written by writeString reads back as
     * null. It is protected, so code outside the package and subclasses reaches it only through
     * CREATOR.
     */
    protected DetailShowListEntity(Parcel in) {
        this.position = in.readString();
        this.createTime = in.readString();
        this.stature = in.readDouble();
        this.videoHeight = in.readInt();
        this.weight = in.readDouble();
        this.bust = in.readDouble();
        this.updateTime = in.readString();
        this.hipline = in.readDouble();
        this.videoWidth = in.readInt();
        this.bodyDetail = in.readString();
        this.productSize = in.readString();
        this.productId = in.readInt();
        this.videoShot = in.readString();
        this.id = in.readInt();
        // Any non-zero byte reads as true, matching the 1 or 0 written for isDisplay.
        this.isDisplay = in.readByte() != 0;
        this.productDetailShowId = in.readInt();
        this.waistline = in.readDouble();
        this.description = in.readString();
        this.name = in.readString();
        this.displayOrder = in.readInt();
        this.headUrl = in.readString();
        this.video = in.readString();
    }

    /**
     * Android finds this public static field by the exact name CREATOR when unmarshalling, so
     * renaming it or dropping static stops the class from being read back from a Parcel.
     */
    public static final Parcelable.Creator<DetailShowListEntity> CREATOR = new Parcelable.Creator<DetailShowListEntity>() {
        @Override
        public DetailShowListEntity createFromParcel(Parcel source) {
            return new DetailShowListEntity(source);
        }

        @Override
        public DetailShowListEntity[] newArray(int size) {
            return new DetailShowListEntity[size];
        }
    };
}

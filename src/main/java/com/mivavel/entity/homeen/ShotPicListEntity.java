/*
 * Holds one picture record for a product, with ids, a display flag, an order, pixel sizes and two
 * URL strings. It can be flattened in two ways: as a Parcelable for Android components and with
 * Java Serializable. The parcel path writes and reads the fields in one fixed order, with the
 * boolean sent as a byte. The Serializable path relies on default Java serialization of the
 * instance fields.
 */
package com.mivavel.entity.homeen;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Serializable covers only instance fields, so the static CREATOR is not written. Default
 * serialization neither calls nor needs the Parcel constructor.
 */
public class ShotPicListEntity implements Parcelable, Serializable {

    private int id;
    private int productShotPicId;
    private String createTime;
    /**
     * isDisplay is false on a new object, so an entry is not marked for display until
     * setIsDisplay(true) is called or a parcel supplies 1.
     */
    private boolean isDisplay;
    /**
     * imageHeight and imageWidth are ints set separately from imageUrl; when unset they read back
     * 0.
     */
    private int imageHeight;
    private String updateTime;
    private String imageUrl;
    private int displayOrder;
    private int imageWidth;
    private String url;
    private int productId;

    public void setId(int id) {
        this.id = id;
    }

    public void setProductShotPicId(int productShotPicId) {
        this.productShotPicId = productShotPicId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsDisplay(boolean isDisplay) {
        this.isDisplay = isDisplay;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getId() {
        return id;
    }

    public int getProductShotPicId() {
        return productShotPicId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isIsDisplay() {
        return isDisplay;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public String getUrl() {
        return url;
    }

    public int getProductId() {
        return productId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The boolean is written as one byte, 1 for true and 0 for false, between createTime and
     * imageHeight. The constructor must read it at that same spot or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.productShotPicId);
        dest.writeString(this.createTime);
        dest.writeByte(this.isDisplay ? (byte) 1 : (byte) 0);
        dest.writeInt(this.imageHeight);
        dest.writeString(this.updateTime);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.displayOrder);
        dest.writeInt(this.imageWidth);
        dest.writeString(this.url);
        dest.writeInt(this.productId);
    }

    public ShotPicListEntity() {
    }

    protected ShotPicListEntity(Parcel in) {
        this.id = in.readInt();
        this.productShotPicId = in.readInt();
        this.createTime = in.readString();
        // Any nonzero byte becomes true, so the 1 written for true restores true and 0 restores
        // false.
        this.isDisplay = in.readByte() != 0;
        this.imageHeight = in.readInt();
        this.updateTime = in.readString();
        this.imageUrl = in.readString();
        this.displayOrder = in.readInt();
        this.imageWidth = in.readInt();
        this.url = in.readString();
        this.productId = in.readInt();
    }

    /**
     * Parcelable factory used to rebuild instances; the slots of the array from newArray start
     * null.
     */
    public static final Creator<ShotPicListEntity> CREATOR = new Creator<ShotPicListEntity>() {
        public ShotPicListEntity createFromParcel(Parcel source) {
            return new ShotPicListEntity(source);
        }

        public ShotPicListEntity[] newArray(int size) {
            return new ShotPicListEntity[size];
        }
    };
}

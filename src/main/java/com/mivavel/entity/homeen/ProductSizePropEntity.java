/*
 * Holds one property record (propName, propValue, displayOrder and related ids and strings) and
 * carries it across Android components through a Parcel. writeToParcel and the Parcel constructor
 * walk the same field order, so they must be edited together.
 */
package com.mivavel.entity.homeen;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductSizePropEntity implements Parcelable {
    private int id;
    private String propValue;
    private String createTime;
    private String updateTime;
    /**
     * displayOrder is stored as given. This class does no sorting or uniqueness check, so two
     * entries may share the same value.
     */
    private int displayOrder;
    private String productSize;
    private String propName;
    private String productType;
    private int productId;

    /**
     * Setters store values unchecked; Strings may be null and are parceled as null.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setPropValue(String propValue) {
        this.propValue = propValue;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getId() {
        return id;
    }

    public String getPropValue() {
        return propValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getProductSize() {
        return productSize;
    }

    public String getPropName() {
        return propName;
    }

    public String getProductType() {
        return productType;
    }

    public int getProductId() {
        return productId;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ints and Strings in declaration order, and the constructor must read the same types
     * in the same order. Reading a String where id was written, for instance, would misread every
     * later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.propValue);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeInt(this.displayOrder);
        dest.writeString(this.productSize);
        dest.writeString(this.propName);
        dest.writeString(this.productType);
        dest.writeInt(this.productId);
    }

    /**
     * Leaves the ids and displayOrder at 0 and the Strings at null.
     */
    public ProductSizePropEntity() {
    }

    /**
     * Reads back exactly the sequence that writeToParcel produced.
     */
    protected ProductSizePropEntity(Parcel in) {
        this.id = in.readInt();
        this.propValue = in.readString();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.displayOrder = in.readInt();
        this.productSize = in.readString();
        this.propName = in.readString();
        this.productType = in.readString();
        this.productId = in.readInt();
    }

    /**
     * Required Parcelable factory. createFromParcel delegates to the Parcel constructor, and
     * newArray returns an array of nulls.
     */
    public static final Creator<ProductSizePropEntity> CREATOR = new Creator<ProductSizePropEntity>() {
        public ProductSizePropEntity createFromParcel(Parcel source) {
            return new ProductSizePropEntity(source);
        }

        public ProductSizePropEntity[] newArray(int size) {
            return new ProductSizePropEntity[size];
        }
    };
}

/*
 * Holds one record of twenty-eight values (fourteen strings, ten ints, one double and three
 * booleans), filled through its setters or rebuilt from a Parcel, with no logic beyond get and
 * set. writeToParcel writes every field in one fixed sequence, and the Parcel constructor, reached
 * through CREATOR, reads them in exactly that sequence. It implements only Parcelable, so it
 * travels through a Parcel or Bundle but not as a Serializable value.
 */
package com.mivavel.entity.homeen;

import android.os.Parcel;
import android.os.Parcelable;

public  class MovementEntity implements Parcelable {

        private String createTime;
        private String taskType;
        /**
         * rushUseTime and rushUseMSecond are separate ints; nothing in this class converts one
         * into the other, and each is set and parcelled on its own.
         */
        private int rushUseTime;
        private int movementId;
        private int frees;
        /**
         * endTime and the other time fields are kept as strings, and this class never parses or
         * compares them, so any check on their order has to parse them first.
         */
        private String endTime;
        private int rushUseMSecond;
        private String rushEndTime;
        private int id;
        private String description;
        private String name;
        private String preOrderEndTime;
        private String rushTime;
        private int rushs;
        private String logo;
        private String detailUrl;
        private String updateTime;
        private String beginTime;
        private int preOrders;
        private boolean isEnabled;
        private int productId;

        private boolean isExpired;
        /**
         * Stored and parcelled with writeDouble and readDouble, so the round trip keeps the exact
         * double bits with no rounding.
         */
        private double price;
        private String volume;
        private int orders;

        /**
         * isEnabled, isExpired and this flag each travel through the Parcel as one byte; their
         * getters are named isIsEnabled, isIsExpired and isIsUp.
         */
        private boolean isUp;
        private String taskUrl;
        /**
         * totalStock is the last value written and read, so a new field appended after it must
         * also go at the end of both writeToParcel and the Parcel constructor.
         */
        private int totalStock;



    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setRushUseTime(int rushUseTime) {
        this.rushUseTime = rushUseTime;
    }

    public void setMovementId(int movementId) {
        this.movementId = movementId;
    }

    public void setFrees(int frees) {
        this.frees = frees;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    public void setRushUseMSecond(int rushUseMSecond) {
        this.rushUseMSecond = rushUseMSecond;
    }

    public void setRushEndTime(String rushEndTime) {
        this.rushEndTime = rushEndTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreOrderEndTime(String preOrderEndTime) {
        this.preOrderEndTime = preOrderEndTime;
    }

    public void setRushTime(String rushTime) {
        this.rushTime = rushTime;
    }

    public void setRushs(int rushs) {
        this.rushs = rushs;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setPreOrders(int preOrders) {
        this.preOrders = preOrders;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setIsExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    public void setPrice(double price) {
        this.price = price;
    }


    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public void setIsUp(boolean isUp) {
        this.isUp = isUp;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    public void setTotalStock(int totalStock) {
        this.totalStock = totalStock;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTaskType() {
        return taskType;
    }

    public int getRushUseTime() {
        return rushUseTime;
    }

    public int getMovementId() {
        return movementId;
    }

    public int getFrees() {
        return frees;
    }

    public String getEndTime() {
        return endTime;
    }


    public int getRushUseMSecond() {
        return rushUseMSecond;
    }

    public String getRushEndTime() {
        return rushEndTime;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getPreOrderEndTime() {
        return preOrderEndTime;
    }

    public String getRushTime() {
        return rushTime;
    }

    public int getRushs() {
        return rushs;
    }

    public String getLogo() {
        return logo;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getPreOrders() {
        return preOrders;
    }

    public boolean isIsEnabled() {
        return isEnabled;
    }

    public int getProductId() {
        return productId;
    }

    public boolean isIsExpired() {
        return isExpired;
    }

    public double getPrice() {
        return price;
    }

    public String getVolume() {
        return volume;
    }

    public int getOrders() {
        return orders;
    }

    public boolean isIsUp() {
        return isUp;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public int getTotalStock() {
        return totalStock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is the only link between this method and the Parcel constructor, since a Parcel stores
     * no field names. Moving one write (for example swapping movementId and frees) silently swaps
     * their values on the reading side. Moving a write across a different type, such as the price
     * double, makes every later read return values decoded from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeString(this.taskType);
        dest.writeInt(this.rushUseTime);
        dest.writeInt(this.movementId);
        dest.writeInt(this.frees);
        dest.writeString(this.endTime);
        dest.writeInt(this.rushUseMSecond);
        dest.writeString(this.rushEndTime);
        dest.writeInt(this.id);
        dest.writeString(this.description);
        dest.writeString(this.name);
        dest.writeString(this.preOrderEndTime);
        dest.writeString(this.rushTime);
        dest.writeInt(this.rushs);
        dest.writeString(this.logo);
        dest.writeString(this.detailUrl);
        dest.writeString(this.updateTime);
        dest.writeString(this.beginTime);
        dest.writeInt(this.preOrders);
        // true is written as 1 and false as 0, here and for isExpired below.
        dest.writeByte(isEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.productId);
        dest.writeByte(isExpired ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.price);
        dest.writeString(this.volume);
        dest.writeInt(this.orders);
        // The cast wraps the int result of the conditional instead of each branch, but the byte
        // written is the same 1 or 0 as for the other flags.
        dest.writeByte((byte) (isUp ? 1 : 0));
        dest.writeString(this.taskUrl);
        dest.writeInt(this.totalStock);
    }

    /**
     * Used to build an empty record that is then filled with setters.
     */
    public MovementEntity() {
    }

    /**
     * Mirrors writeToParcel line for line; null strings come back as null. It is protected, so
     * code outside the package and subclasses reaches it only through CREATOR.
     */
    protected MovementEntity(Parcel in) {
        this.createTime = in.readString();
        this.taskType = in.readString();
        this.rushUseTime = in.readInt();
        this.movementId = in.readInt();
        this.frees = in.readInt();
        this.endTime = in.readString();
        this.rushUseMSecond = in.readInt();
        this.rushEndTime = in.readString();
        this.id = in.readInt();
        this.description = in.readString();
        this.name = in.readString();
        this.preOrderEndTime = in.readString();
        this.rushTime = in.readString();
        this.rushs = in.readInt();
        this.logo = in.readString();
        this.detailUrl = in.readString();
        this.updateTime = in.readString();
        this.beginTime = in.readString();
        this.preOrders = in.readInt();
        // Any non-zero byte reads as true; isExpired and isUp below follow the same rule.
        this.isEnabled = in.readByte() != 0;
        this.productId = in.readInt();
        this.isExpired = in.readByte() != 0;
        // price sits between the isExpired byte and the volume string; if this read moves, the
        // double is decoded from bytes written for a neighbouring field.
        this.price = in.readDouble();
        this.volume = in.readString();
        this.orders = in.readInt();
        this.isUp = in.readByte() != 0;
        this.taskUrl = in.readString();
        this.totalStock = in.readInt();
    }

    /**
     * Android finds this public static field by the exact name CREATOR when unmarshalling, so
     * renaming it or dropping static stops the class from being read back.
     */
    public static final Parcelable.Creator<MovementEntity> CREATOR = new Parcelable.Creator<MovementEntity>() {
        @Override
        public MovementEntity createFromParcel(Parcel source) {
            return new MovementEntity(source);
        }

        @Override
        public MovementEntity[] newArray(int size) {
            return new MovementEntity[size];
        }
    };
}

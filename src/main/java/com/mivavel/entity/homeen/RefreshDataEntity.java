/*
 * Holds a small set of counters (rushs, orders, frees), a double allFree, a state, an id and two
 * strings, and moves them between Android components as a Parcel. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them.
 */
package com.mivavel.entity.homeen;

import android.os.Parcel;
import android.os.Parcelable;

public class RefreshDataEntity implements Parcelable {

    private int rushs;
    private int rushSpan;
    /**
     * allFree is a double while frees and orders are ints; nothing here ties these values to each
     * other.
     */
    private double allFree;
    /**
     * now and rushTime are plain strings that are never parsed here, and rushSpan is not computed
     * from them.
     */
    private String now;
    private int state;
    private int nextMovementId;
    private int orders;
    private int frees;
    private String rushTime;

    /**
     * Setters store values unchecked; negative counts and null strings are kept.
     */
    public void setRushs(int rushs) {
        this.rushs = rushs;
    }

    public void setRushSpan(int rushSpan) {
        this.rushSpan = rushSpan;
    }

    public void setAllFree(double allFree) {
        this.allFree = allFree;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setNextMovementId(int nextMovementId) {
        this.nextMovementId = nextMovementId;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public void setFrees(int frees) {
        this.frees = frees;
    }

    public void setRushTime(String rushTime) {
        this.rushTime = rushTime;
    }

    public int getRushs() {
        return rushs;
    }

    public int getRushSpan() {
        return rushSpan;
    }

    public double getAllFree() {
        return allFree;
    }

    public String getNow() {
        return now;
    }

    public int getState() {
        return state;
    }

    public int getNextMovementId() {
        return nextMovementId;
    }

    public int getOrders() {
        return orders;
    }

    public int getFrees() {
        return frees;
    }

    public String getRushTime() {
        return rushTime;
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The double allFree sits third in the stream. Both sides must keep it as writeDouble and
     * readDouble at that spot so that the ints after it line up.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rushs);
        dest.writeInt(this.rushSpan);
        dest.writeDouble(this.allFree);
        dest.writeString(this.now);
        dest.writeInt(this.state);
        dest.writeInt(this.nextMovementId);
        dest.writeInt(this.orders);
        dest.writeInt(this.frees);
        dest.writeString(this.rushTime);
    }

    public RefreshDataEntity() {
    }

    protected RefreshDataEntity(Parcel in) {
        this.rushs = in.readInt();
        this.rushSpan = in.readInt();
        this.allFree = in.readDouble();
        this.now = in.readString();
        this.state = in.readInt();
        this.nextMovementId = in.readInt();
        this.orders = in.readInt();
        this.frees = in.readInt();
        this.rushTime = in.readString();
    }

    /**
     * The platform finds this public static CREATOR to rebuild instances; newArray returns an
     * array of nulls.
     */
    public static final Creator<RefreshDataEntity> CREATOR = new Creator<RefreshDataEntity>() {
        public RefreshDataEntity createFromParcel(Parcel source) {
            return new RefreshDataEntity(source);
        }

        public RefreshDataEntity[] newArray(int size) {
            return new RefreshDataEntity[size];
        }
    };
}

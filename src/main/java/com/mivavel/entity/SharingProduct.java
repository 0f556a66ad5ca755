/*
 * Holds an order id, order type, product name and logo and moves them through an Android Parcel.
 * The constructor reads one int and then three strings in exactly the order writeToParcel writes
 * them, so reordering either side shifts every later value. CREATOR rebuilds single instances and
 * arrays.
 */
package com.mivavel.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SharingProduct implements Parcelable {

    public int orderId;
    public String orderType;
    public String productName;
    public String logo;

    public SharingProduct() {
    }

    protected SharingProduct(Parcel in) {
        orderId = in.readInt();
        orderType = in.readString();
        productName = in.readString();
        logo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderId);
        dest.writeString(orderType);
        dest.writeString(productName);
        dest.writeString(logo);
    }

    public static final Parcelable.Creator<SharingProduct> CREATOR = new Parcelable.Creator<SharingProduct>() {
        @Override
        public SharingProduct createFromParcel(Parcel in) {
            return new SharingProduct(in);
        }

        @Override
        public SharingProduct[] newArray(int size) {
            return new SharingProduct[size];
        }
    };
}

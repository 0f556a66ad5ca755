/*
 * Wraps a response made of a DataEntity payload, an ok flag, a code string and a message string,
 * and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the four values in the same order, data first.
 */
package com.mivavel.entity.homeen;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeProductDataEn implements Parcelable {

    private DataEntity data;
    private boolean ok;
    private String code;
    private String msg;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataEntity getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents, so DataEntity must itself be
        // Parcelable; a null data is written as a null marker and reads back as null.
        dest.writeParcelable(this.data, flags);
        dest.writeByte(ok ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.msg);
    }

    public HomeProductDataEn() {
    }

    protected HomeProductDataEn(Parcel in) {
        // DataEntity's class loader lets readParcelable resolve the class name stored by
        // writeParcelable.
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
        this.ok = in.readByte() != 0;
        this.code = in.readString();
        this.msg = in.readString();
    }

    public static final Parcelable.Creator<HomeProductDataEn> CREATOR = new Parcelable.Creator<HomeProductDataEn>() {
        @Override
        public HomeProductDataEn createFromParcel(Parcel source) {
            return new HomeProductDataEn(source);
        }

        @Override
        public HomeProductDataEn[] newArray(int size) {
            return new HomeProductDataEn[size];
        }
    };
}

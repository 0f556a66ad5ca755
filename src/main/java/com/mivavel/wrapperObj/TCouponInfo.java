/*
 * A user's coupon, Serializable so it can be passed between screens. All its fields are read only.
 */
package com.mivavel.wrapperObj;

import java.io.Serializable;

/**
 * A coupon of the user.
 */
public class TCouponInfo implements Serializable {
    String couponNo;
    String expiredTime;
    boolean isExpired;
    String name;
    /**
     * The face value is kept as a String, exactly as received.
     */
    String parValue;
    /**
     * A plain int code for the coupon kind.
     */
    int type;

    public String getCouponNo() {
        return couponNo;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public boolean getIsExpired() {
        return isExpired;
    }

    public String getName() {
        return name;
    }

    public String getParValue() {
        return parValue;
    }

    public int getType() {
        return type;
    }
}

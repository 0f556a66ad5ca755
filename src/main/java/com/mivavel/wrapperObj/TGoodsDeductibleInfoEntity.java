/*
 * What one goods line deducts. The amounts are Strings. The coupon number and type have setters
 * and no getters, so they are filled in here and read only when serialised.
 */
package com.mivavel.wrapperObj;

import java.io.Serializable;

/**
 * What a goods line deducts by coupon and points.
 */
public class TGoodsDeductibleInfoEntity implements Serializable {
    String couponDeduct;
    String integral;
    String couponNo;
    int couponType;

    public String getCouponDeduct() {
        return couponDeduct;
    }

    public void setCouponDeduct(String couponDeduct) {
        this.couponDeduct = couponDeduct;
    }

    /**
     * The points amount can be read but has no setter.
     */
    public String getIntegral() {
        return integral;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }
}

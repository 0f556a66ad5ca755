/*
 * Holds one coupon with the keys from its sample. The type is an int, while the money, scope and
 * deadline are kept as strings, so callers must parse the amount or deadline before doing
 * arithmetic or comparisons.
 */
package com.mivavel.wrapperObj;

public class Coupons {

    /**
     * coupons_type : 1
     * coupons_money : 1
     * coupons_scope : 2
     * coupons_deadline : 3
     */
    int coupons_type;
    String coupons_money;
    String coupons_scope;
    String coupons_deadline;

    /**
     * Reads 0 rather than null when never set, because the field is a primitive int.
     */
    public int getCoupons_type() {
        return coupons_type;
    }

    public void setCoupons_type(int coupons_type) {
        this.coupons_type = coupons_type;
    }

    public String getCoupons_money() {
        return coupons_money;
    }

    public void setCoupons_money(String coupons_money) {
        this.coupons_money = coupons_money;
    }

    public String getCoupons_scope() {
        return coupons_scope;
    }

    public void setCoupons_scope(String coupons_scope) {
        this.coupons_scope = coupons_scope;
    }

    public String getCoupons_deadline() {
        return coupons_deadline;
    }

    public void setCoupons_deadline(String coupons_deadline) {
        this.coupons_deadline = coupons_deadline;
    }
}

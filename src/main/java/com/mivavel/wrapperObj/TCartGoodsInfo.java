/*
 * A cart line, which adds cart data to the inherited goods fields. It also exposes the rush and
 * free-sale ids that its superclass leaves half-open.
 */
package com.mivavel.wrapperObj;

/**
 * A goods line in the cart: the goods line of a sale plus its cart id, brand, when it was added
 * and whether its sale has ended.
 */
public class TCartGoodsInfo extends TNoCartIdGoodsInfo {
    String brandName;
    int cartId;
    String createTime;
    /**
     * A boxed Boolean, so it can be null. Unboxing getIsExpired into a boolean would then throw.
     */
    Boolean isExpired;

    public String getBrandName() {
        return brandName;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Sets the inherited freeRushId. The superclass has a getter for it but no setter.
     */
    public void setFreeRushId(String freeRushId) {
        this.freeRushId = freeRushId;
    }

    /**
     * Reads the inherited freeSaleId. The superclass has a setter for it but no getter.
     */
    public int getFreeSaleId() {
        return freeSaleId;
    }

    public Boolean getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(Boolean isExpired) {
        this.isExpired = isExpired;
    }
}

/*
 * An order not yet shared, from which the product to share is picked. Its productId is a String,
 * which fits the String productId of SaveShareProEntity.
 */
package com.mivavel.wrapperObj;

import java.io.Serializable;

/**
 * An order whose goods have not been shared yet; the product to share is picked from it.
 */
public class TUnShareOrderInfo implements Serializable {

    String orderNo;
    int orderType;
    String productId;
    String productLogo;
    String productName;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Has a getter but no setter.
     */
    public int getOrderType() {
        return orderType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    /**
     * Has a setter but no getter, so this name is read only when the object is serialised.
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }
}

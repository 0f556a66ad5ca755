/*
 * A goods line bought straight from a sale. TCartGoodsInfo extends it and lives in the same
 * package, so it can reach the package-private fields.
 */
package com.mivavel.wrapperObj;

import java.io.Serializable;

/**
 * A goods line ordered straight from a sale, not from the cart.
 */
public class TNoCartIdGoodsInfo implements Serializable {
    String color;
    /**
     * Count and both prices are Strings, so arithmetic on them needs parsing first.
     */
    String count;
    String curPrice;
    /**
     * Has a getter here, but only the subclass can set it.
     */
    String freeRushId;
    String logo;
    String name;
    String price;
    int productId;
    String size;
    /**
     * Has a setter here, but only the subclass offers a getter.
     */
    int freeSaleId;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(String curPrice) {
        this.curPrice = curPrice;
    }

    public String getFreeRushId() {
        return freeRushId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setFreeSaleId(int freeSaleId) {
        this.freeSaleId = freeSaleId;
    }
}

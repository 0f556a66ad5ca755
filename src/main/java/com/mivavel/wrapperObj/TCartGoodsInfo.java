package com.mivavel.wrapperObj;

import java.io.Serializable;

/**
 * A goods line in the cart.
 */
public class TCartGoodsInfo implements Serializable {
    String brandName;
    int cartId;
    String color;
    String count;
    String createTime;
    String curPrice;
    String freeRushId;
    int freeSaleId;
    Boolean isExpired;
    String logo;
    String name;
    String price;
    int productId;
    String size;

    public String getBrandName() {
        return brandName;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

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

    public String getCreateTime() {
        return createTime;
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

    public void setFreeRushId(String freeRushId) {
        this.freeRushId = freeRushId;
    }

    public int getFreeSaleId() {
        return freeSaleId;
    }

    public void setFreeSaleId(int freeSaleId) {
        this.freeSaleId = freeSaleId;
    }

    public Boolean getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(Boolean isExpired) {
        this.isExpired = isExpired;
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
}

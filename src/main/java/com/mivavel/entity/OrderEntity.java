/*
 * Order record holding product, choice, buyer and delivery fields. Color, size, phone, receiver,
 * address, zone, address id and confirmReceipt have setters, so a screen can change those on the
 * object and send it back. The other fields are read-only. Being Serializable, it can go into an
 * Intent or Bundle as an extra.
 */
package com.mivavel.entity;

import java.io.Serializable;

/**
 * An order of the older order screens; also sent when an order is changed.
 */
public class OrderEntity implements Serializable {
    String color;
    int count;
    String createTime;
    int id;
    String logo;
    String name;
    /**
     * now and rushTime are both plain text; comparing them is left to callers.
     */
    String now;
    String phone;
    double price;
    /**
     * productColorList and productSizeList are single strings, not lists; splitting them into
     * choices is left to whoever reads the field.
     */
    String productColorList;
    String productSizeList;
    String receiveAddress;
    String receiver;
    String rushTime;
    String size;
    int state;
    /**
     * An int, so an unset address id reads as 0.
     */
    int userAddressId;
    String zone;
    /**
     * confirmReceipt can be changed through its setter; shpped below has only a getter.
     */
    boolean confirmReceipt;
    boolean shpped;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNow() {
        return now;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getPrice() {
        return price;
    }

    public String getProductColorList() {
        return productColorList;
    }

    public String getProductSizeList() {
        return productSizeList;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getRushTime() {
        return rushTime;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getState() {
        return state;
    }

    public int getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(int userAddressId) {
        this.userAddressId = userAddressId;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public boolean isConfirmReceipt() {
        return confirmReceipt;
    }

    public void setConfirmReceipt(boolean confirmReceipt) {
        this.confirmReceipt = confirmReceipt;
    }

    public boolean isShpped() {
        return shpped;
    }
}

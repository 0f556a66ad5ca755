/*
 * Carries a reservation count, a now string and a state integer with plain accessors; unlike
 * HomeTotalEntity it extends nothing.
 */
package com.mivavel.entity;

/**
 * @Function: 预约的数量
 */
public class HomePreTotalEntity {
    int orders;
    String now;
    int state;// “抢”的状态

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

/*
 * Holds the end-of-sale summary on top of EntityWrapper: a double total, a rush time string,
 * counts of rushes, frees and orders, plus now and state. Each field has a matching getter and
 * setter that store values unchanged.
 */
package com.mivavel.entity;

import com.dream.http.wrapper.EntityWrapper;

/**
 * @Function: 抢购结束统计对象
 */
public class HomeTotalEntity extends EntityWrapper{
    double allFree;
    /**
     * rushTime and now are kept as raw strings; no date parsing happens in this class.
     */
    String rushTime;
    int rushs;
    int frees;
    int orders;
    String now;
    int state;// “抢”的状态
    public double getAllFree() {
        return allFree;
    }
    public void setAllFree(double allFree) {
        this.allFree = allFree;
    }
    public String getRushTime() {
        return rushTime;
    }
    public void setRushTime(String rushTime) {
        this.rushTime = rushTime;
    }
    public int getRushs() {
        return rushs;
    }
    public void setRushs(int rushs) {
        this.rushs = rushs;
    }
    public int getFrees() {
        return frees;
    }
    public void setFrees(int frees) {
        this.frees = frees;
    }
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

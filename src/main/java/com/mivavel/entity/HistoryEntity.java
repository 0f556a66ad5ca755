/*
 * Read-only record of one past sale: its id, logo, name, price, stock, volume and timing. Every
 * field has a getter and none has a setter.
 */
package com.mivavel.entity;

import java.io.Serializable;

/**
 * A past time-limited sale.
 */
public class HistoryEntity implements Serializable {
    int id;
    String logo;
    String name;
    double price;
    /**
     * Kept as the raw string; any formatting or time parsing is left to the caller.
     */
    String rushTime;
    long rushUseMSecond;
    int totalStock;
    String volume;

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getRushTime() {
        return rushTime;
    }

    public long getRushUseMSecond() {
        return rushUseMSecond;
    }

    public int getTotalStock() {
        return totalStock;
    }

    public String getVolume() {
        return volume;
    }
}

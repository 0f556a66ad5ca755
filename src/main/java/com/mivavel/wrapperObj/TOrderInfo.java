/*
 * An order in the list, Serializable so it can be passed between screens. It carries its goods
 * lines inline.
 */
package com.mivavel.wrapperObj;

import java.io.Serializable;
import java.util.List;

/**
 * An order in the order list.
 */
public class TOrderInfo implements Serializable {
    String createTime;
    /**
     * Kept apart from goodsList and not derived from it, so it may differ from the list's size.
     */
    int goodsCount;
    List<TOrderGoodsInfo> goodsList;
    String orderNo;
    String orderShareId;
    /**
     * A plain int code for the order's state.
     */
    int state;
    /**
     * The total is a String, exactly as received.
     */
    String totalPayPrice;

    public String getCreateTime() {
        return createTime;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public List<TOrderGoodsInfo> getGoodsList() {
        return goodsList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderShareId() {
        return orderShareId;
    }

    public int getState() {
        return state;
    }

    public String getTotalPayPrice() {
        return totalPayPrice;
    }
}

/*
 * Reply to a confirmed order, carrying the new order number.
 */
package com.mivavel.wrapperObj;

/**
 * Reply to a confirmed order.
 */
public class SureOrderReturn extends ReturnEntity {
    Data data;

    public Data getData() {
        return data;
    }

    /**
     * The new order.
     */
    public static class Data {
        String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}

/*
 * Reply with one page of orders plus the total number of orders.
 */
package com.mivavel.wrapperObj;

import java.util.List;

/**
 * Reply with a page of the user's orders.
 */
public class OrderListEntity extends ReturnEntity {
    Data data;

    public Data getData() {
        return data;
    }

    /**
     * The orders and how many there are in all.
     */
    public static class Data {
        /**
         * A total over all pages, so it can be larger than the list's size. Comparing the two
         * tells whether more pages remain.
         */
        int count;
        List<TOrderInfo> tOrderInfos;

        public int getCount() {
            return count;
        }

        public List<TOrderInfo> gettOrderInfos() {
            return tOrderInfos;
        }
    }
}

/*
 * Adds a data field to the base code, msg and ok reply. RushData is read-only, and its usedTime is
 * kept as text.
 */
package com.mivavel.entity;

/**
 * Reply to a rush-buy: whether it got the goods, the order and the time taken.
 */
public class RushBuyEntity extends EntityEntity {
    RushData data;

    public RushData getData() {
        return data;
    }

    /**
     * The outcome of the rush.
     */
    public static class RushData {
        /**
         * Stays false when the reply carries no value for it.
         */
        boolean rush;
        String orderNo;
        String usedTime;

        public boolean isRush() {
            return rush;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getUsedTime() {
            return usedTime;
        }
    }
}

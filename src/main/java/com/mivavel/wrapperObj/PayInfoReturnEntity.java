/*
 * Reply with the signed fields a WeChat payment call needs. They are read only through getters.
 */
package com.mivavel.wrapperObj;

/**
 * Reply with what WeChat needs to pay an order.
 */
public class PayInfoReturnEntity extends ReturnEntity {
    PayInfo data;

    public PayInfo getData() {
        return data;
    }

    /**
     * The signed payment order.
     */
    public static class PayInfo {
        /**
         * All five values are strings, the time stamp included, and each is returned exactly as
         * received.
         */
        String nonceStr;
        String partnerId;
        String prepayId;
        String sign;
        String timeStamp;

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getSign() {
            return sign;
        }

        public String getTimeStamp() {
            return timeStamp;
        }
    }
}

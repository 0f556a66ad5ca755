/*
 * Reply to a published share, carrying the order id as a String.
 */
package com.mivavel.wrapperObj;

/**
 * Reply to a published share.
 */
public class ShareSucessReturnEntity extends ReturnEntity {
    Data data;

    public Data getData() {
        return data;
    }

    /**
     * The share's order id.
     */
    public static class Data {
        String shareOrderId;

        public String getShareOrderId() {
            return shareOrderId;
        }
    }
}

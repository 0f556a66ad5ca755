package com.mivavel.wrapperObj;

import java.util.List;

/**
 * Reply with a page of the user's orders.
 */
public class OrderListEntity {
    int code;
    String msg;
    Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * The orders and how many there are in all.
     */
    public static class Data {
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

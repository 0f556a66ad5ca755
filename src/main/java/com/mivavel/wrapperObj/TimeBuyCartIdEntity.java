package com.mivavel.wrapperObj;

/**
 * Reply with the cart line a time-limited buy went into.
 */
public class TimeBuyCartIdEntity {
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
     * The cart line.
     */
    public static class Data {
        int cartId;

        public int getCartId() {
            return cartId;
        }
    }
}

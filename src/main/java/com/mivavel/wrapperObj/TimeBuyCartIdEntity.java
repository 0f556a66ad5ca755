/*
 * Carries the cart id from a time-limited purchase reply under data.cartId; cartId reads 0 when
 * unset, and data stays null.
 */
package com.mivavel.wrapperObj;

/**
 * Reply with the cart line a time-limited buy went into.
 */
public class TimeBuyCartIdEntity extends ReturnEntity {
    Data data;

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

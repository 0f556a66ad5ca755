/*
 * Reply holding the number of shakes left.
 */
package com.mivavel.wrapperObj;

/**
 * Reply with how many shakes are left.
 */
public class ShakeCountEntity extends ReturnEntity {
    Data data;

    public Data getData() {
        return data;
    }

    /**
     * The count.
     */
    public static class Data {
        int count;

        public int getCount() {
            return count;
        }
    }
}

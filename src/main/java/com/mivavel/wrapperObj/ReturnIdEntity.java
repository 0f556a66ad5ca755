/*
 * Reply that carries only the id of what was saved.
 */
package com.mivavel.wrapperObj;

/**
 * Reply with the id of what was saved.
 */
public class ReturnIdEntity extends ReturnEntity {
    Data data;

    public Data getData() {
        return data;
    }

    /**
     * The new id.
     */
    public static class Data {
        /**
         * An int. A reply that has no id reads as 0.
         */
        int id;

        public int getId() {
            return id;
        }
    }
}

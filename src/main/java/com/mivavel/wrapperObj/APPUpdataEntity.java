/*
 * Reply to the update check, holding whether this build must update and where to get the new
 * build.
 */
package com.mivavel.wrapperObj;

/**
 * Reply to the start-up update check.
 */
public class APPUpdataEntity extends ReturnEntity {
    Data data;

    public Data getData() {
        return data;
    }

    /**
     * Whether this build must update, and from where.
     */
    public static class Data {
        boolean forceUpdate;
        String updateUrl;

        /**
         * The getter keeps the "get" form rather than "is".
         */
        public boolean getForceUpdate() {
            return forceUpdate;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }
    }
}

/*
 * Reply wrapping the user's coupons one level deeper, under data.list.
 */
package com.mivavel.wrapperObj;

import java.util.List;

/**
 * Reply with the user's coupons.
 */
public class CouponInfoEntity extends ReturnEntity {
    Data data;

    public Data getData() {
        return data;
    }

    /**
     * The coupons.
     */
    public static class Data {
        List<TCouponInfo> list;

        public List<TCouponInfo> getList() {
            return list;
        }
    }
}

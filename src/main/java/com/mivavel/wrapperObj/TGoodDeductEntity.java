package com.mivavel.wrapperObj;

import java.util.List;

/**
 * Reply with what each goods line may deduct.
 */
public class TGoodDeductEntity {
    int code;
    Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * The deductions.
     */
    public static class Data {
        List<TGoodsDeductibleInfoEntity> goodsDeductList;

        public List<TGoodsDeductibleInfoEntity> getGoodsDeductList() {
            return goodsDeductList;
        }
    }
}

/*
 * Reply holding one deduction entry for each goods line.
 */
package com.mivavel.wrapperObj;

import java.util.List;

/**
 * Reply with what each goods line may deduct.
 */
public class TGoodDeductEntity extends ReturnEntity {
    Data data;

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

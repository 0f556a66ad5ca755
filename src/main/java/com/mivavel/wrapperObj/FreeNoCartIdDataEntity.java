/*
 * Has the same pairing as FreeDataEntity, but cartGoods is a TNoCartIdGoodsInfo. The sample
 * comment lists only cartGoods, yet cartAddr is also held and exposed through gettAddrInfo and
 * settAddrInfo.
 */
package com.mivavel.wrapperObj;

public class FreeNoCartIdDataEntity {

    /**
     * cartGoods : {"preOrderNo":"12","payPrice":2,"agioPrice":3,"preSendCount":13,"preSendType":14,"preSendPrice":15,"preProductPrice":16,"goodsDeductList":[{"goodsName":"a12","payPrice":3,"agioPrice":5}]}
     */
    TNoCartIdGoodsInfo cartGoods;
    TAddrInfo cartAddr;

    public TNoCartIdGoodsInfo gettPreOrderInfo() {
        return cartGoods;
    }

    public void settPreOrderInfo(TNoCartIdGoodsInfo tPreOrderInfo) {
        this.cartGoods = tPreOrderInfo;
    }

    public TAddrInfo gettAddrInfo() {
        return cartAddr;
    }

    public void settAddrInfo(TAddrInfo tAddrInfo) {
        this.cartAddr = tAddrInfo;
    }

}

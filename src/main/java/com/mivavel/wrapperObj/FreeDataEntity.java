/*
 * Pairs a cart item with a delivery address under the JSON keys cartGoods and cartAddr. The
 * accessors are named after tPreOrderInfo and tAddrInfo, but they read and write these two fields,
 * so the accessor names and the stored keys differ.
 */
package com.mivavel.wrapperObj;

public class FreeDataEntity {

    /**
     * cartGoods : {"preOrderNo":"12","payPrice":2,"agioPrice":3,"preSendCount":13,"preSendType":14,"preSendPrice":15,"preProductPrice":16,"goodsDeductList":[{"goodsName":"a12","payPrice":3,"agioPrice":5}]}
     * cartAddr : {"id":1,"name":"a1","phone":"phone:2","detailAddress":3,"address":"add:4","state":5}
     */
    TCartGoodsInfo cartGoods;
    TAddrInfo cartAddr;

    public TCartGoodsInfo gettPreOrderInfo() {
        return cartGoods;
    }

    public void settPreOrderInfo(TCartGoodsInfo tPreOrderInfo) {
        this.cartGoods = tPreOrderInfo;
    }

    public TAddrInfo gettAddrInfo() {
        return cartAddr;
    }

    public void settAddrInfo(TAddrInfo tAddrInfo) {
        this.cartAddr = tAddrInfo;
    }
}

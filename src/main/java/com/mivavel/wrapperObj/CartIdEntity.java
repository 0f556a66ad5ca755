/*
 * Wraps one cart item under the cartGoods key, matching the sample JSON in the field comment, with
 * a plain getter and setter.
 */
package com.mivavel.wrapperObj;

public class CartIdEntity {

    /**
     * cartGoods : {"id":1,"price":2,"buyNum":3,"goodsStatus":4,"color":"and黑色","size":"Ras","imgUrl":"...","goodsId":1,"goodsName":"公主裙","cartDealType":5,"unSelectedMsg":"good"}
     */
    TCartGoodsInfo cartGoods;

    public TCartGoodsInfo getCartGoods() {
        return cartGoods;
    }

    public void setCartGoods(TCartGoodsInfo cartGoods) {
        this.cartGoods = cartGoods;
    }
}

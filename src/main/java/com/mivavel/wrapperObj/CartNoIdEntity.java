/*
 * Has the same wrapper shape as CartIdEntity, but cartGoods is a TNoCartIdGoodsInfo, whose sample
 * JSON carries stockState instead of cartDealType.
 */
package com.mivavel.wrapperObj;

public class CartNoIdEntity {

    /**
     * cartGoods : {"id":1,"price":12.6,"buyNum":3,"goodsStatus":4,"color":"and黑色","size":"Ras","imgUrl":"...","goodsId":1,"goodsName":"公主裙","stockState":5}
     */
    TNoCartIdGoodsInfo cartGoods;

    public TNoCartIdGoodsInfo getCartGoods() {
        return cartGoods;
    }

    public void setCartGoods(TNoCartIdGoodsInfo cartGoods) {
        this.cartGoods = cartGoods;
    }


}

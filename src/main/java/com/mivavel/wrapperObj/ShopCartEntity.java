/*
 * Models the cart list response: code, msg and a data object that splits cart items into a valid
 * list and an expired list. Both lists hold TCartGoodsInfo, and in the sample only the expired
 * item carries unSelectedMsg.
 */
package com.mivavel.wrapperObj;

import java.util.List;

public class ShopCartEntity {

    /**
     * code : 1
     * msg : 2
     * data : {"validList":[{"goodsName":"a","price":2,"buyNum":3,"tcartgoodsid":4,"imgUrl":"s","color":"color","size":"size","goodsStatus":1}],"expiredList":[{"goodsName":"1a","price":3,"buyNum":4,"tcartgoodsid":5,"imgUrl":"6","color":"7","size":"8","goodsStatus":9,"unSelectedMsg":11}]}
     */

    int code;
    String msg;
    TCartGoods data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public TCartGoods getData() {
        return data;
    }

    public void setData(TCartGoods data) {
        this.data = data;
    }

    
    /**
     * Both lists share one item type, so the list an item sits in, not its class, tells whether it
     * is valid or expired. Each list is null until set.
     */
    public static class TCartGoods {
        List<TCartGoodsInfo> validList;   //--生效购物车的集合--
        List<TCartGoodsInfo> expiredList;  //--失效购物车的集合--

        public List<TCartGoodsInfo> getValidList() {
            return validList;
        }

        public void setValidList(List<TCartGoodsInfo> validList) {
            this.validList = validList;
        }

        public List<TCartGoodsInfo> getExpiredList() {
            return expiredList;
        }

        public void setExpiredList(List<TCartGoodsInfo> expiredList) {
            this.expiredList = expiredList;
        }
    }
}

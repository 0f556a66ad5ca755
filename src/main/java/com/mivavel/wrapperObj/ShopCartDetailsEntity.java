/*
 * Models the cart-detail response: code and msg, then a data object holding the product's stock
 * maps, the item about to be ordered and the delivery address. CartDetailsEntity's fields use the
 * same names as the JSON keys productstock, tPreOrderInfo and tAddrInfo. Its accessors follow
 * those names, unlike FreeDataEntity, where the accessor names differ from the fields cartGoods
 * and cartAddr. All three nested values are null until set.
 */
package com.mivavel.wrapperObj;

public class ShopCartDetailsEntity {

    /**
     * code : 1
     * msg : 2
     * data : {"productstock":{"colorSizeMap":{"color":["size"],"FFFFFF":["Ras","Ras"]},"sizeColorMap":{"size":["color"],"Ras":["color"]},"sizeColorStockMap":{"sizecolor":3}},"tPreOrderInfo":{"goodsName":"a3","price":2,"buyNum":3,"imgUrl":"s","color":"color","size":"size","goodsStatus":1},"tAddrInfo":{"id":1,"name":"name","phone":"2","detailAddress":"6","address":"4","state":3}}
     */

    int code;
    String msg;
    CartDetailsEntity data;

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

    public CartDetailsEntity getData() {
        return data;
    }

    public void setData(CartDetailsEntity data) {
        this.data = data;
    }


    public static class CartDetailsEntity {
        /**
         * productstock : {"colorSizeMap":{"color":["size"],"FFFFFF":["Ras","Ras"]},"sizeColorMap":{"size":["color"],"Ras":["color"]},"sizeColorStockMap":{"sizecolor":3}}
         * tPreOrderInfo : {"goodsName":"a3","price":2,"buyNum":3,"imgUrl":"s","color":"color","size":"size","goodsStatus":1}
         * tAddrInfo : {"id":1,"name":"name","phone":"2","detailAddress":"6","address":"4","state":3}
         */

        ProductStockEntity productstock;
        /**
         * Typed as a cart item; the sample fills the name, price, buy count, image, color, size
         * and goods status of the item being ordered.
         */
        TCartGoodsInfo tPreOrderInfo;
        TAddrInfo tAddrInfo;


        /**
         * Returns all three stock maps as one object; see ProductStockEntity for how each map is
         * keyed, including a color-to-sizes list that can repeat a size.
         */
        public ProductStockEntity getProductstock() {
            return productstock;
        }

        public void setProductstock(ProductStockEntity productstock) {
            this.productstock = productstock;
        }

        public TCartGoodsInfo gettPreOrderInfo() {
            return tPreOrderInfo;
        }

        public void settPreOrderInfo(TCartGoodsInfo tPreOrderInfo) {
            this.tPreOrderInfo = tPreOrderInfo;
        }

        public TAddrInfo gettAddrInfo() {
            return tAddrInfo;
        }

        public void settAddrInfo(TAddrInfo tAddrInfo) {
            this.tAddrInfo = tAddrInfo;
        }


    }
}

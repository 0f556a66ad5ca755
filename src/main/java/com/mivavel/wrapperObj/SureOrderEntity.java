/*
 * Holds the data submitted when an order is confirmed: an order number, the delivery address, the
 * chosen goods as bare ids, and a price and payment block. Goods are sent only by id through
 * IdEntity. TPricePayInfo carries the totals, the freight and the amount to pay as strings,
 * together with a list of deductions. The accessors for goodsList and pricePayInfo are named
 * gettOrderGoodsInfos and gettPricePayInfo, so they do not match the field names.
 */
package com.mivavel.wrapperObj;

import java.util.List;

/**
 * 确认订单接口提交需要的数据
 *
 */
public class SureOrderEntity {

    String orderNo;
    TAddrInfo orderAddr;
    List<IdEntity> goodsList;
    TPricePayInfo pricePayInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public TAddrInfo getOrderAddr() {
        return orderAddr;
    }

    public void setOrderAddr(TAddrInfo orderAddr) {
        this.orderAddr = orderAddr;
    }

    public List<IdEntity> gettOrderGoodsInfos() {
        return goodsList;
    }

    public void settOrderGoodsInfos(List<IdEntity> goodsList) {
        this.goodsList = goodsList;
    }

    public TPricePayInfo gettPricePayInfo() {
        return pricePayInfo;
    }

    public void settPricePayInfo(TPricePayInfo pricePayInfo) {
        this.pricePayInfo = pricePayInfo;
    }

    // 确认订单接口参数
    public static class IdEntity{
        /**
         * Reads 0 when never set, because it is a primitive int.
         */
        int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Every amount here is a String, so summing or comparing values requires parsing them first.
     */
    public static class TPricePayInfo {
        String totalCurPrice; //--现价合计--
        String totalPayPrice; //--应付合计--
        String freight;   //--运费--
        /**
         * Starts as wx, so a new instance uses that payment way unless setPayWay replaces it.
         */
        String payWay = "wx"; //--支付方式--
        String payAmount; // 微信支付需要的价格
        /**
         * Has no initializer, so it is null until setGoodsDeductList is called.
         */
        List<TGoodsDeductibleInfoEntity> goodsDeductList;

        public List<TGoodsDeductibleInfoEntity> getGoodsDeductList() {
            return goodsDeductList;
        }

        public void setGoodsDeductList(List<TGoodsDeductibleInfoEntity> goodsDeductList) {
            this.goodsDeductList = goodsDeductList;
        }

        public String getTotalCurPrice() {
            return totalCurPrice;
        }

        public void setTotalCurPrice(String totalCurPrice) {
            this.totalCurPrice = totalCurPrice;
        }

        public String getTotalPayPrice() {
            return totalPayPrice;
        }

        public void setTotalPayPrice(String totalPayPrice) {
            this.totalPayPrice = totalPayPrice;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }
    }
}

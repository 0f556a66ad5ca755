/*
 * Extends TOrderInfo with a delivery address and a return waybill string, adding only plain
 * accessors to whatever the parent class holds.
 */
package com.mivavel.wrapperObj;

public class TOrderDetails extends TOrderInfo {

    TAddrInfo orderAddr;
    String returnWaybill;

    public TAddrInfo getOrderAddr() {
        return orderAddr;
    }

    public void setOrderAddr(TAddrInfo orderAddr) {
        this.orderAddr = orderAddr;
    }

    public String getReturnWaybill() {
        return returnWaybill;
    }

    public void setReturnWaybill(String returnWaybill) {
        this.returnWaybill = returnWaybill;
    }
}

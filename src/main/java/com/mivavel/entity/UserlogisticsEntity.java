/*
 * Serializable record of one order's shipment: logo, order number, courier name, JSON detail text,
 * waybill number and two Boolean flags. Several accessor pairs share storage: getLogo and
 * getDeliverLogo both use logo, and isReceived and isOk both use isReceived. The two inner classes
 * model the detail. A LogisticDetail holds status text and a list of LogisticDetailContent
 * entries, each with time and context strings. Because they are not static, each inner instance
 * needs an enclosing UserlogisticsEntity.
 */
package com.mivavel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the default one is derived from the class shape. It changes
 * when fields are added, removed or retyped, which stops earlier serialized data from being read.
 */
public class UserlogisticsEntity implements Serializable {
    String logo;
    String orderNo;
    String deliver;
    String detail;
    String waybill;
    /**
     * The boxed Boolean fields start as null. isReceived, isState and isOk unbox them, so each
     * field must be set before those getters are called.
     */
    Boolean isReceived;
    Boolean state;

    /**
     * 物流公司logo
     */
    public String getLogo() {
        return logo;
    }

    /**
     * 物流公司logo
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isReceived() {
        return isReceived;
    }

    public void setIsReceived(boolean isReceived) {
        this.isReceived = isReceived;
    }

    /**
     * 订单号
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * 订单号
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 快递公司名称：顺丰、中通、德邦、EMS、邮政、韵达等
     */
    public String getDeliver() {
        return deliver;
    }

    /**
     * 快递公司名称：顺丰、中通、德邦、EMS、邮政、韵达等
     */
    public void setDeliver(String deliver) {
        this.deliver = deliver;
    }

    /**
     * 快递公司名称logo
     */
    public String getDeliverLogo() {
        // Returns the same logo field as getLogo, so setDeliverLogo and setLogo overwrite each
        // other.
        return logo;
    }

    /**
     * 快递公司名称logo
     */
    public void setDeliverLogo(String logo) {
        this.logo = logo;
    }

    /**
     * 运单号
     */
    public String getWaybill() {
        return waybill;
    }

    /**
     * 运单号
     */
    public void setWaybill(String waybill) {
        this.waybill = waybill;
    }

    /**
     * 快递明细,json格式
     */
    public String getDetail() {
        return detail;
    }

    /**
     * 快递明细,json格式
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Reads the same field as isReceived, so setOk and setIsReceived change one shared value.
     */
    public boolean isOk() {
        return isReceived;
    }

    public void setOk(boolean isOk) {
        isReceived = isOk;
    }

    public class LogisticDetailContent {
        String Time;
        String TraceTime;
        String Context;

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            Time = time;
        }

        public String getTraceTime() {
            return TraceTime;
        }

        public void setTraceTime(String traceTime) {
            TraceTime = traceTime;
        }

        public String getContext() {
            return Context;
        }

        public void setContext(String context) {
            Context = context;
        }
    }

    public class LogisticDetail {
        String Status;
        String Message;
        String State;
        /**
         * Holds the per-step entries and stays null until setData is called.
         */
        List<LogisticDetailContent> Data;

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public List<LogisticDetailContent> getData() {
            return Data;
        }

        public void setData(List<LogisticDetailContent> data) {
            Data = data;
        }
    }

}

package com.mivavel.wrapperObj;

/**
 * Reply with an order's details.
 */
public class TOrderDetailsEntity {
    int code;
    String msg;
    TOrderDetails data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public TOrderDetails getData() {
        return data;
    }
}

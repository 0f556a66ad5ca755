package com.mivavel.wrapperObj;

/**
 * Reply with the user's default address.
 */
public class DefaultAddressEntity {
    int code;
    String msg;
    TAddrInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public TAddrInfo getData() {
        return data;
    }
}

package com.mivavel.wrapperObj;

/**
 * Reply to a published share.
 */
public class ShareSucessReturnEntity {
    int code;
    String msg;
    Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * The share's order id.
     */
    public static class Data {
        String shareOrderId;

        public String getShareOrderId() {
            return shareOrderId;
        }
    }
}

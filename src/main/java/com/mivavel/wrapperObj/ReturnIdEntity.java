package com.mivavel.wrapperObj;

/**
 * Reply with the id of what was saved.
 */
public class ReturnIdEntity {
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
     * The new id.
     */
    public static class Data {
        int id;

        public int getId() {
            return id;
        }
    }
}

package com.mivavel.wrapperObj;

import java.util.List;

/**
 * Reply with a page of messages.
 */
public class TUserMsgInfoEntity {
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
     * The messages.
     */
    public static class Data {
        List<TUserMsgInfo> list;

        public List<TUserMsgInfo> getList() {
            return list;
        }
    }
}

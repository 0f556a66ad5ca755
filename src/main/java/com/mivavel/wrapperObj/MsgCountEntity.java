package com.mivavel.wrapperObj;

/**
 * Reply with the counts of unread messages.
 */
public class MsgCountEntity {
    int code;
    String msg;
    MsgObj data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public MsgObj getData() {
        return data;
    }

    /**
     * Unread social and system messages.
     */
    public static class MsgObj {
        int snsMsgCount;
        int sysMsgCount;

        public int getSnsMsgCount() {
            return snsMsgCount;
        }

        public int getSysMsgCount() {
            return sysMsgCount;
        }
    }
}

/*
 * Reply with the counts of unread social and system messages.
 */
package com.mivavel.wrapperObj;

/**
 * Reply with the counts of unread messages.
 */
public class MsgCountEntity extends ReturnEntity {
    MsgObj data;

    public MsgObj getData() {
        return data;
    }

    /**
     * Unread social and system messages.
     */
    public static class MsgObj {
        /**
         * Both counts are plain ints. A count that is absent reads as 0.
         */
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

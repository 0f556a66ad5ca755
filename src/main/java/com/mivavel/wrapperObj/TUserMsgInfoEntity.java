/*
 * Carries a page of user messages under data.list, on top of what ReturnEntity holds; data and
 * list stay null until something fills them.
 */
package com.mivavel.wrapperObj;

import java.util.List;

/**
 * Reply with a page of messages.
 */
public class TUserMsgInfoEntity extends ReturnEntity {
    Data data;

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

package com.mivavel.wrapperObj;

import java.util.List;

/**
 * Reply with a share's comments.
 */
public class CommentListEntity {
    int code;
    String msg;
    List<TCommentInfo> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<TCommentInfo> getData() {
        return data;
    }
}

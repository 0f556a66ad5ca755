/*
 * Reply that carries the comment list of one share.
 */
package com.mivavel.wrapperObj;

import java.util.List;

/**
 * Reply with a share's comments.
 */
public class CommentListEntity extends ReturnEntity {
    List<TCommentInfo> data;

    public List<TCommentInfo> getData() {
        return data;
    }
}

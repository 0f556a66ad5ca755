/*
 * Request body for replying to a comment, holding a share order id, the reply text, replayId and
 * commentId.
 */
package com.mivavel.entity;

/**
 * @Function: 回复评论的对象
 */
public class SendReplyCommentEntity {

    private String shareOrderId;
    private String content;
    private int replayId;
    private int commentId;

    /**
     * Accessor names differ from the fields: the ShareProductId pair reads and writes
     * shareOrderId, and the CommentContent pair reads and writes content.
     */
    public String getShareProductId() {
        return shareOrderId;
    }

    public void setShareProductId(String shareProductId) {
        this.shareOrderId = shareProductId;
    }

    public int getReplayId() {
        return replayId;
    }

    public void setReplayId(int replayId) {
        this.replayId = replayId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getCommentContent() {
        return content;
    }

    public void setCommentContent(String commentContent) {
        this.content = commentContent;
    }
}

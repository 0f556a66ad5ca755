/*
 * Request body for posting a comment: the id of the shared product being commented on and the
 * comment text, both strings with plain accessors.
 */
package com.mivavel.entity;

/**
 * @Function: 发表评论实体
 */
public class SendCommentsEntity {
    private String shareProductId;
    private String  commentContent;

    public String getShareProductId() {
        return shareProductId;
    }

    public void setShareProductId(String shareProductId) {
        this.shareProductId = shareProductId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }


}

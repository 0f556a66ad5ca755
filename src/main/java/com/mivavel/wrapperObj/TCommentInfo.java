/*
 * A comment on a share, together with its like state and its replies in list order.
 */
package com.mivavel.wrapperObj;

import java.util.List;

/**
 * A comment on a share, with its replies.
 */
public class TCommentInfo {
    /**
     * The like count and the liked flag are the only fields with setters. A like can update them
     * locally.
     */
    int clickGreatCount;
    int commentId;
    String commentTime;
    String content;
    boolean hasClickGreat;
    String nickName;
    /**
     * The replies are held inline, so the comment list reply brings the replies with it.
     */
    List<TReplyInfo> replyList;
    String userLogo;

    public int getClickGreatCount() {
        return clickGreatCount;
    }

    public void setClickGreatCount(int clickGreatCount) {
        this.clickGreatCount = clickGreatCount;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getContent() {
        return content;
    }

    public boolean getHasClickGreat() {
        return hasClickGreat;
    }

    public void setHasClickGreat(boolean hasClickGreat) {
        this.hasClickGreat = hasClickGreat;
    }

    public String getNickName() {
        return nickName;
    }

    public List<TReplyInfo> getReplyList() {
        return replyList;
    }

    public String getUserLogo() {
        return userLogo;
    }

    /**
     * A reply to a comment: its author (nickName) and the reply's author it answers (atNickName,
     * empty for a reply to the comment itself).
     */
    public static class TReplyInfo {
        String nickName;
        /**
         * Compare this with nickName to tell whom the reply answers. When empty, the reply answers
         * the comment itself.
         */
        String atNickName;
        String content;
        int replyId;

        public String getNickName() {
            return nickName;
        }

        public String getAtNickName() {
            return atNickName;
        }

        public String getContent() {
            return content;
        }

        public int getReplyId() {
            return replyId;
        }
    }
}

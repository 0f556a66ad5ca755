/*
 * Holds one user message as read-only data: the fields are package-private, and code outside the
 * package reaches them only through the public getters.
 */
package com.mivavel.wrapperObj;

/**
 * A message to the user.
 */
public class TUserMsgInfo {
    String content;
    String createTime;
    String image;
    String linkId;
    String logo;
    String nickName;
    String title;
    /**
     * A primitive, so an unset type reads as 0 rather than null, unlike the String fields above.
     */
    int type;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImage() {
        return image;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}

/*
 * One share in the feed: its author, text, time, pictures, tags and counts. It is Serializable so
 * it can be passed whole between screens.
 */
package com.mivavel.wrapperObj;

import com.mivavel.entity.ShareMark;
import java.io.Serializable;
import java.util.List;

/**
 * A share in the feed: who, what, its pictures and tags.
 */
public class ShareProList implements Serializable {
    /**
     * The like count and the liked flag are the only fields with setters. A like can update them
     * locally without fetching the share again.
     */
    int clickGreatCount;
    int commentCount;
    boolean hasClickGreat;
    /**
     * Image implements Serializable as well, because the list travels with the share when it is
     * serialised.
     */
    List<Image> imageList;
    List<MarkList> markList;
    String nickName;
    String shareContent;
    /**
     * An int id, unlike the String ids used by SaveShareProEntity.
     */
    int shareId;
    String shareTime;
    String userLogo;

    public int getClickGreatCount() {
        return clickGreatCount;
    }

    public void setClickGreatCount(int clickGreatCount) {
        this.clickGreatCount = clickGreatCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean getHasClickGreat() {
        return hasClickGreat;
    }

    public void setHasClickGreat(boolean hasClickGreat) {
        this.hasClickGreat = hasClickGreat;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public List<MarkList> getMarkList() {
        return markList;
    }

    public String getNickName() {
        return nickName;
    }

    public String getShareContent() {
        return shareContent;
    }

    public int getShareId() {
        return shareId;
    }

    public String getShareTime() {
        return shareTime;
    }

    public String getUserLogo() {
        return userLogo;
    }

    /**
     * A picture of the share.
     */
    public static class Image implements Serializable {
        String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * A tag on the picture, placed in percent of its width and height.
     */
    public static class MarkList extends ShareMark {
    }
}

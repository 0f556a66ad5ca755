/*
 * Read-only row for one buyer in a past sale: avatar link, nickname, and the time taken both as a
 * long count and as the usedTime string.
 */
package com.mivavel.entity;

/**
 * A buyer of a past sale and how fast they were.
 */
public class HistoryPeopleEntity {
    String headImgUrl;
    String nickName;
    long rushUseMSecond;
    String usedTime;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public long getRushUseMSecond() {
        return rushUseMSecond;
    }

    public String getUsedTime() {
        return usedTime;
    }
}

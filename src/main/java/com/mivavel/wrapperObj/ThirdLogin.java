/*
 * Gathers a third-party profile and its access and refresh tokens into one request object. Every
 * field has only a setter, so callers fill it field by field, and nothing in this class reads the
 * values back.
 */
package com.mivavel.wrapperObj;

/**
 * Request to log in or bind with a WeChat profile.
 */
public class ThirdLogin {
    String access_token;
    String city;
    String clientID;
    String extOpenId;
    String headImgUrl;
    String nickName;
    String refresh_token;
    /**
     * Kept as a String, so setSex stores the text it is given without any conversion.
     */
    String sex;
    String unionId;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setExtOpenId(String extOpenId) {
        this.extOpenId = extOpenId;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}

/*
 * Plain serializable record of a user profile. Age, sex, trade, nickname and avatar url are
 * strings. The five body measurements are ints written through setters that take text. The counts,
 * points and level have only getters, so this class never changes them.
 */
package com.mivavel.entity;

import java.io.Serializable;

/**
 * The user's profile. The body measurements come from pickers as text and are kept as numbers.
 */
public class AccountManageEntity implements Serializable {
    /**
     * Age stays text and is never parsed.
     */
    String age;
    /**
     * bust, hipline, stature, waistline and weight start at 0 until set.
     */
    int bust;
    int clickGreatCount;
    String headimgurl;
    int hipline;
    int integral;
    String nickName;
    String sex;
    int shareCount;
    int stature;
    String trade;
    int userLevel;
    int waistline;
    int weight;
    /**
     * Both binding flags start as false.
     */
    boolean bindPhone;
    boolean bindWeChat;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getBust() {
        return bust;
    }

    public int getClickGreatCount() {
        return clickGreatCount;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getHipline() {
        return hipline;
    }

    public int getIntegral() {
        return integral;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getStature() {
        return stature;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getWaistline() {
        return waistline;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public boolean isBindWeChat() {
        return bindWeChat;
    }

    public void setBindWeChat(boolean bindWeChat) {
        this.bindWeChat = bindWeChat;
    }

    public void setBust(String bust) {
        // Integer.parseInt accepts only an optional sign and digits. "86" gives 86, while "" or
        // "86cm" throws NumberFormatException and leaves the old value.
        this.bust = Integer.parseInt(bust);
    }

    public void setHipline(String hipline) {
        this.hipline = Integer.parseInt(hipline);
    }

    public void setStature(String stature) {
        // Uses the same parsing as setBust, so "170" stores 170.
        this.stature = Integer.parseInt(stature);
    }

    public void setWaistline(String waistline) {
        this.waistline = Integer.parseInt(waistline);
    }

    public void setWeight(String weight) {
        // A failed parse here likewise throws and keeps the earlier weight.
        this.weight = Integer.parseInt(weight);
    }
}

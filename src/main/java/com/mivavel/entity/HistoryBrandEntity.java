/*
 * Holds one brand entry for a history list: counts (allFree, freeCount, rushCount), image
 * references (brandLogo, productPic, productLogo), a volume string and two rush timing values.
 * Each field has a plain getter and setter that store and return values unchanged. Implementing
 * Serializable lets instances be put into an Intent or Bundle; every field type is serializable.
 */
package com.mivavel.entity;

import java.io.Serializable;

/**
 * @Function: 历史品牌
 */
public class HistoryBrandEntity implements Serializable {
    int allFree;
    int freeCount;
    int rushCount;
    String volume;
    String brandLogo;
    String productPic;
    String productLogo;
    /**
     * rushUseTime and rushUseMSecond are separate longs; nothing here converts one into the other.
     */
    long rushUseTime;
    long rushUseMSecond;
    public long getRushUseMSecond() {
        return rushUseMSecond;
    }

    public void setRushUseMSecond(long rushUseMSecond) {
        this.rushUseMSecond = rushUseMSecond;
    }

    public int getRushCount() {
        return rushCount;
    }

    public void setRushCount(int rushCount) {
        this.rushCount = rushCount;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public long getRushUseTime() {
        return rushUseTime;
    }

    public void setRushUseTime(long rushUseTime) {
        this.rushUseTime = rushUseTime;
    }

    public int getAllFree() {
        return allFree;
    }

    public void setAllFree(int allFree) {
        this.allFree = allFree;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }
}

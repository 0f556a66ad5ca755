/*
 * Carries one count, which is set by the constructor; there is no setter.
 */
package com.mivavel.wrapperObj;

public class NewsNum {

    public int getNewsNum() {
        return newsNum;
    }

    public NewsNum(int newsNum) {
        this.newsNum = newsNum;
    }

    int newsNum;

}

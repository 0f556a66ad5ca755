/*
 * One serializable tag placed on a shared image, with a name, type, keyword and integer x and y
 * position. The fields are public and also wrapped by getters and setters, so both routes read and
 * write the same values.
 */
package com.mivavel.entity;

import java.io.Serializable;

public class ShareMark implements Serializable {

    public String markName;
    public String markType;
    public String keyWord;
    /**
     * markX and markY are plain ints; this class fixes no unit or origin for them.
     */
    public int markX;
    public int markY;

    public int getMarkY() {
        return markY;
    }

    public void setMarkY(int markY) {
        this.markY = markY;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getMarkType() {
        return markType;
    }

    public void setMarkType(String markType) {
        this.markType = markType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getMarkX() {
        return markX;
    }

    public void setMarkX(int markX) {
        this.markX = markX;
    }
}

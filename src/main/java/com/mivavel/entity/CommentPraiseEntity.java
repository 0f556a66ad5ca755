/*
 * A mutable pair of ints. Both read 0 until set, and the setters accept any value without checks.
 */
package com.mivavel.entity;

/**
 * Holds two int codes, clickSource and clickType, with plain accessors.
 */
public class CommentPraiseEntity {
   private int clickSource;
    private int clickType;

    public int getClickSource() {
        return clickSource;
    }

    public void setClickSource(int clickSource) {
        this.clickSource = clickSource;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }




}

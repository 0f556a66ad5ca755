/*
 * Holds a serializable list of ShareMark tags; marks starts as an empty ArrayList, but setMarks
 * can replace it with null.
 */
package com.mivavel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Function: 标签信息
 */
public class MarksInfo implements Serializable {

    private List<ShareMark> marks = new ArrayList<>();

    public List<ShareMark> getMarks() {
        return marks;
    }

    public void setMarks(List<ShareMark> marks) {
        this.marks = marks;
    }
}

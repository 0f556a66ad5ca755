/*
 * Models a response envelope made of a code, a message and a data object. The data object holds a
 * count and a list of marks whose element type is ShareProList's nested MarkList class. The
 * accessors store and return references exactly as given.
 */
package com.mivavel.wrapperObj;

import java.util.List;

public class ShareLabelEntity {

    /**
     * code : 1
     * msg : 2
     * data : {"count":1,"markList":[{"markId":1,"markContent":"333","markPic":"292"}]}
     */

    int code;
    String msg;
    LabelEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public LabelEntity getData() {
        return data;
    }

    public void setData(LabelEntity data) {
        this.data = data;
    }


    /**
     * count : 1
     * markList : [{"markId":1,"markContent":"333","markPic":"292"}]
     */
    public static class LabelEntity {
        /**
         * Set separately from markList, so nothing keeps count equal to markList.size(); the
         * sample has count 1 with one mark.
         */
        int count;
        /**
         * Null until set, so check it before iterating.
         */
        List<ShareProList.MarkList> markList;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ShareProList.MarkList> getMarkList() {
            return markList;
        }

        public void setMarkList(List<ShareProList.MarkList> markList) {
            this.markList = markList;
        }


    }
}

/*
 * Models the shared-product list response. It has code and msg at the top level and a data object
 * holding a new-item count, a last-refresh time, the shared items and the orders not yet shared.
 * Unlike the other envelopes here, the top-level fields are public, so they can be read or written
 * directly as well as through the accessors. The nested ShareProEntity keeps package-private
 * fields, so code outside the package must use its getters and setters.
 */
package com.mivavel.wrapperObj;

import java.util.List;

public  class ShareProReturnEntity {

    /**
     * code : 1
     * msg : 2
     * data : {"newCount":1,"lstRefreshTime":"222","list":[{"markId":1,"shareNum":1,"weixinArticleUrl":"4","dispCommentContent":"commnet","markPic":"s","markContent":"marrk type"}],"unShareorderList":[{"orderNo":55,"payAmount":4}]}
     */

    public int code;
    public String msg;
    public ShareProEntity data;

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

    public ShareProEntity getData() {
        return data;
    }

    public void setData(ShareProEntity data) {
        this.data = data;
    }

    public static class ShareProEntity {
        /**
         * newCount : 1
         * lstRefreshTime : 222
         * list : [{"markId":1,"shareNum":1,"weixinArticleUrl":"4","dispCommentContent":"commnet","markPic":"s","markContent":"marrk type"}]
         * unShareorderList : [{"orderNo":55,"payAmount":4}]
         */

        int newCount;
        /**
         * Held as a String, so any comparison of refresh times needs parsing first.
         */
        String lstRefreshTime;
        /**
         * Elements are ShareProList items, the same class whose nested MarkList is used by
         * ShareLabelEntity.
         */
        List<ShareProList> list;
        /**
         * Each element matches the sample pair of orderNo and payAmount.
         */
        List<TUnShareOrderInfo> unShareorderList;

        public int getNewCount() {
            return newCount;
        }

        public void setNewCount(int newCount) {
            this.newCount = newCount;
        }

        public String getLstRefreshTime() {
            return lstRefreshTime;
        }

        public void setLstRefreshTime(String lstRefreshTime) {
            this.lstRefreshTime = lstRefreshTime;
        }

        public List<ShareProList> getList() {
            return list;
        }

        public void setList(List<ShareProList> list) {
            this.list = list;
        }

        public List<TUnShareOrderInfo> getUnShareorderList() {
            return unShareorderList;
        }

        public void setUnShareorderList(List<TUnShareOrderInfo> unShareorderList) {
            this.unShareorderList = unShareorderList;
        }


    }
}

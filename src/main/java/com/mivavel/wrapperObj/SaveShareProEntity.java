/*
 * Request body for publishing a share. It has setters and no getters, so its fields are read only
 * by whatever serialises it. Note that productId is a String here.
 */
package com.mivavel.wrapperObj;

import java.util.List;

/**
 * Request to publish a share of a bought product.
 */
public class SaveShareProEntity {
    String content;
    String imageUrl;
    List<ShareProList.MarkList> markList;
    String orderNo;
    String productId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMarkList(List<ShareProList.MarkList> markList) {
        this.markList = markList;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}

/*
 * Holds the data returned after a share post succeeds: the new shareProductId as an int.
 */
package com.mivavel.entity;

/**
 * @Function: 晒单发送成功的返回data
 */
public class SendSucessData {
    private int shareProductId;

    public int getShareProductId() {
        return shareProductId;
    }

    public void setShareProductId(int shareProductId) {
        this.shareProductId = shareProductId;
    }
}

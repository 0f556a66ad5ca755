/*
 * Response shape for a comment list: status flag, message, code and the ShareCommentData payload.
 */
package com.mivavel.entity;

public class ShareCommentResult {

    public boolean ok;
    public String msg;
    public int code;
    public ShareCommentData data;

}

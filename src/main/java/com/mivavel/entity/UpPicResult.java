/*
 * Response wrapper with success flag, code, message and PicEntity payload; only ok has accessors.
 */
package com.mivavel.entity;

public class UpPicResult {
    public boolean ok;
    public int code;
    public String msg;
    public PicEntity data;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

}
